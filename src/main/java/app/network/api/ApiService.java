package app.network.api;

import com.fenrario.common.CommonResponse;
import com.fenrario.common.entity.UpdateInfo;
import com.elvitro.hiproj.android.bean.AccountCancelBean;
import com.elvitro.hiproj.android.bean.AskFourBtnBean;
import com.elvitro.hiproj.android.bean.AskServiceBean;
import com.elvitro.hiproj.android.bean.AskTagItemBean;
import com.elvitro.hiproj.android.bean.AskTopTwoTextBean;
import com.elvitro.hiproj.android.bean.CommentListBean;
import com.elvitro.hiproj.android.bean.NewsBannerBean;
import com.elvitro.hiproj.android.bean.NewsListBean;
import com.elvitro.hiproj.android.bean.SearchResultBean;
import com.elvitro.hiproj.android.bean.SetZanBean;
import com.elvitro.hiproj.android.bean.UpdateBean;
import com.elvitro.hiproj.android.bean.UserInfoBean;

import g.a.b0;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * 用于异步接口
 */
public interface ApiService {
    @GET("dict/listbypid")
    b0<CommonResponse> getDictByParentId(@QueryMap Map<String, String> map);

    @GET("api/v1/login/user")
    b0<CommonResponse<UserInfoBean>> getLoginUser();

    /**
     * A separate endpoint from account/logout further down; the two hit different paths.
     */
    @POST("api/v1/login/logout")
    b0<CommonResponse> logoutUser();

    @POST("api/v1/login/sms_code")
    b0<CommonResponse<UserInfoBean>> loginWithSmsCode(@QueryMap Map<String, String> map);

    @POST("api/v1/login/sms_code/send")
    b0<CommonResponse> sendLoginSmsCode(@QueryMap Map<String, String> map);

    @GET("account/logout")
    b0<CommonResponse> logoutAccount();

    @POST("api/v1/post/video")
    b0<CommonResponse> createVideoPost(@QueryMap Map<String, String> map);
    @GET("api/v1/notice")
    b0<CommonResponse<List<AskTopTwoTextBean>>> getNotices(@QueryMap Map<String, String> map);

    @POST("api/v1/user/avatar")
    b0<CommonResponse> updateAvatar(@QueryMap Map<String, String> map);

    @POST("api/v1/user/cancel_account")
    b0<CommonResponse<AccountCancelBean>> cancelAccount(@QueryMap Map<String, String> map);

    @POST("account/registerLogin")
    b0<CommonResponse> registerLogin(@QueryMap Map<String, String> map);

    /**
     * Declared as GET, so no body is sent and the map is the whole payload, visible in the URL.
     */
    @GET("api/v1/user/phone")
    b0<CommonResponse> updatePhone(@QueryMap Map<String, String> map);

    @POST("api/v1/user/background")
    b0<CommonResponse> updateBackground(@QueryMap Map<String, String> map);

    /**
     * Data is a list of lists, one inner list per group as the server returns it.
     */
    @GET("api/v1/tag/child/list/selected")
    b0<CommonResponse<List<List<AskTagItemBean>>>> getSelectedChildTags(@QueryMap Map<String, String> params);

    @GET("api/v1/button")
    b0<CommonResponse<List<AskFourBtnBean>>> getButtons(@QueryMap Map<String, String> params);

    /**
     * Parts are sent in list order. OkHttp will not build a multipart body with zero parts, so the
     * list needs at least one.
     */
    @Multipart
    @POST("picture")
    b0<CommonResponse> uploadPicture(@Part List<MultipartBody.Part> parts);

    @GET("api/v1/app_version/android")
    b0<CommonResponse<UpdateBean>> getAppVersion(@QueryMap Map<String, String> params);

    @POST("api/v1/user/nickname")
    b0<CommonResponse> updateNickname(@QueryMap Map<String, String> map);

    @GET("api/v1/feed_detail")
    b0<CommonResponse<NewsListBean>> getFeedDetail(@QueryMap Map<String, String> params);

    @GET("api/v1/tag/list")
    b0<CommonResponse<List<AskTagItemBean>>> getTagList(@QueryMap Map<String, String> params);

    @POST("api/v1/follow")
    b0<CommonResponse> follow(@QueryMap Map<String, String> map);

    @POST("api/v1/sms_code/verify")
    b0<CommonResponse> verifySmsCode(@QueryMap Map<String, String> map);

    @POST("api/v1/follow/cancel")
    b0<CommonResponse> cancelFollow(@QueryMap Map<String, String> map);

    @POST("api/v1/post")
    b0<CommonResponse> createPost(@QueryMap Map<String, String> map);

    @GET("api/v1/feed/posts/by_author")
    b0<CommonResponse<List<NewsListBean>>> getPostsByAuthor(@QueryMap Map<String, String> params);

    @POST("api/v1/updown/up")
    b0<CommonResponse<SetZanBean>> voteUp(@QueryMap Map<String, String> params);

    @GET("api/v1/tag/config/list/grouped/unselected")
    b0<CommonResponse<List<List<AskTagItemBean>>>> getUnselectedGroupedTags(@QueryMap Map<String, String> params);

    @POST("api/v1/tag/bind")
    b0<CommonResponse> bindTags(@QueryMap Map<String, String> params);

    /**
     * Same path as getUserInfo below; only the declared response type differs.
     */
    @GET("api/v1/user")
    b0<CommonResponse<UserInfoBean>> getUser(@QueryMap Map<String, String> params);

    @POST("api/v1/tag/bind/children")
    b0<CommonResponse> bindChildTags(@QueryMap Map<String, String> params);

    @POST("api/v1/sms_code/send")
    b0<CommonResponse> sendSmsCode(@QueryMap Map<String, String> map);

    @GET("api/v1/feed/history")
    b0<CommonResponse<List<NewsListBean>>> getFeedHistory(@QueryMap Map<String, String> params);

    @GET("api/v1/theme/activity")
    b0<CommonResponse> getThemeActivity(@QueryMap Map<String, String> params);

    @GET("api/v1/feed/list")
    b0<CommonResponse<List<NewsListBean>>> getFeedList(@QueryMap Map<String, String> params);

    @GET("api/v1/comment")
    b0<CommonResponse<List<CommentListBean>>> getComments(@QueryMap Map<String, String> params);

    @GET("api/v1/theme")
    b0<CommonResponse> getThemes(@QueryMap Map<String, String> params);

    @POST("api/v1/comment")
    b0<CommonResponse<CommentListBean>> postComment(@QueryMap Map<String, String> map);

    @GET("api/v1/tag/config/child/list")
    b0<CommonResponse<List<AskTagItemBean>>> getChildTagConfigs(@QueryMap Map<String, String> params);

    @GET("api/v1/tag_service")
    b0<CommonResponse<List<AskServiceBean>>> getTagServices(@QueryMap Map<String, String> params);

    /**
     * Same request as getUser, but data is parsed straight into UserInfoBean.InfoBean instead of
     * the wrapping UserInfoBean.
     */
    @GET("api/v1/user")
    b0<CommonResponse<UserInfoBean.InfoBean>> getUserInfo(@QueryMap Map<String, String> params);

    @GET("api/v1/banner/list")
    b0<CommonResponse<List<NewsBannerBean>>> getBanners(@QueryMap Map<String, String> params);

    /**
     * Unlike most paths this has no api/v1 prefix, and it parses into UpdateInfo rather than the
     * UpdateBean used by getAppVersion.
     */
    @GET("version/check")
    b0<CommonResponse<UpdateInfo>> checkVersion(@QueryMap Map<String, String> params);

    @GET("api/v1/feed/news/by_author")
    b0<CommonResponse<List<NewsListBean>>> getNewsByAuthor(@QueryMap Map<String, String> params);

    @GET("api/v1/feed/search")
    b0<CommonResponse<List<SearchResultBean>>> searchFeeds(@QueryMap Map<String, String> params);

    @POST("api/v1/share")
    b0<CommonResponse> shareContent(@QueryMap Map<String, String> map);
}
