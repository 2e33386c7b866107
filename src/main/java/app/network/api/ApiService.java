/*
 * Declares the Retrofit endpoints the app calls; each returns an RxJava Observable of
 * CommonResponse, typed with a bean where the body is parsed into one and left raw otherwise.
 * Paths have no leading slash, so Retrofit resolves them under the path of the configured base
 * URL. Apart from three calls that take no arguments and uploadPicture, every method takes its
 * arguments as a @QueryMap, which puts them in the URL query string even on POST. The requesters
 * in this package create the service from ApiClient and pass these Observables on, and nothing is
 * sent until one is subscribed.
 */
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

import io.reactivex.Observable;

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
    /**
     * Returns the raw CommonResponse, so the data is not parsed into a bean here; the request
     * method of both requester classes sends its map to this endpoint.
     */
    @GET("dict/listbypid")
    Observable<CommonResponse> getDictByParentId(@QueryMap Map<String, String> map);

    /**
     * Takes no parameters, so the only per-user data on the request is what the OkHttp client
     * adds, such as the token header from TokenInterceptor.
     */
    @GET("api/v1/login/user")
    Observable<CommonResponse<UserInfoBean>> getLoginUser();

    @POST("api/v1/login/logout")
    Observable<CommonResponse> logoutUser();

    @POST("api/v1/login/sms_code")
    Observable<CommonResponse<UserInfoBean>> loginWithSmsCode(@QueryMap Map<String, String> map);

    @POST("api/v1/login/sms_code/send")
    Observable<CommonResponse> sendLoginSmsCode(@QueryMap Map<String, String> map);

    /**
     * A second logout path, under account/ rather than api/v1/login, declared as a GET with no
     * parameters.
     */
    @GET("account/logout")
    Observable<CommonResponse> logoutAccount();

    @POST("api/v1/post/video")
    Observable<CommonResponse> createVideoPost(@QueryMap Map<String, String> map);
    @GET("api/v1/notice")
    Observable<CommonResponse<List<AskTopTwoTextBean>>> getNotices(@QueryMap Map<String, String> map);

    @POST("api/v1/user/avatar")
    Observable<CommonResponse> updateAvatar(@QueryMap Map<String, String> map);

    @POST("api/v1/user/cancel_account")
    Observable<CommonResponse<AccountCancelBean>> cancelAccount(@QueryMap Map<String, String> map);

    @POST("account/registerLogin")
    Observable<CommonResponse> registerLogin(@QueryMap Map<String, String> map);

    /**
     * Declared as a GET, while the other user updates under api/v1/user are POSTs.
     */
    @GET("api/v1/user/phone")
    Observable<CommonResponse> updatePhone(@QueryMap Map<String, String> map);

    @POST("api/v1/user/background")
    Observable<CommonResponse> updateBackground(@QueryMap Map<String, String> map);

    /**
     * The data nests tag lists one level deep, List<List<AskTagItemBean>>, so callers must handle
     * the outer grouping.
     */
    @GET("api/v1/tag/child/list/selected")
    Observable<CommonResponse<List<List<AskTagItemBean>>>> getSelectedChildTags(@QueryMap Map<String, String> params);

    @GET("api/v1/button")
    Observable<CommonResponse<List<AskFourBtnBean>>> getButtons(@QueryMap Map<String, String> params);

    @Multipart
    @POST("picture")
    Observable<CommonResponse> uploadPicture(@Part List<MultipartBody.Part> parts);

    /**
     * Android version info parsed into UpdateBean; checkVersion further down hits version/check
     * and parses into UpdateInfo instead.
     */
    @GET("api/v1/app_version/android")
    Observable<CommonResponse<UpdateBean>> getAppVersion(@QueryMap Map<String, String> params);

    @POST("api/v1/user/nickname")
    Observable<CommonResponse> updateNickname(@QueryMap Map<String, String> map);

    @GET("api/v1/feed_detail")
    Observable<CommonResponse<NewsListBean>> getFeedDetail(@QueryMap Map<String, String> params);

    @GET("api/v1/tag/list")
    Observable<CommonResponse<List<AskTagItemBean>>> getTagList(@QueryMap Map<String, String> params);

    @POST("api/v1/follow")
    Observable<CommonResponse> follow(@QueryMap Map<String, String> map);

    @POST("api/v1/sms_code/verify")
    Observable<CommonResponse> verifySmsCode(@QueryMap Map<String, String> map);

    @POST("api/v1/follow/cancel")
    Observable<CommonResponse> cancelFollow(@QueryMap Map<String, String> map);

    @POST("api/v1/post")
    Observable<CommonResponse> createPost(@QueryMap Map<String, String> map);

    @GET("api/v1/feed/posts/by_author")
    Observable<CommonResponse<List<NewsListBean>>> getPostsByAuthor(@QueryMap Map<String, String> params);

    /**
     * The only voting endpoint declared here; the result parses into SetZanBean.
     */
    @POST("api/v1/updown/up")
    Observable<CommonResponse<SetZanBean>> voteUp(@QueryMap Map<String, String> params);

    @GET("api/v1/tag/config/list/grouped/unselected")
    Observable<CommonResponse<List<List<AskTagItemBean>>>> getUnselectedGroupedTags(@QueryMap Map<String, String> params);

    @POST("api/v1/tag/bind")
    Observable<CommonResponse> bindTags(@QueryMap Map<String, String> params);

    /**
     * Same path as getUserInfo below; the two differ only in the type the body is parsed into, the
     * full UserInfoBean versus its nested InfoBean.
     */
    @GET("api/v1/user")
    Observable<CommonResponse<UserInfoBean>> getUser(@QueryMap Map<String, String> params);

    @POST("api/v1/tag/bind/children")
    Observable<CommonResponse> bindChildTags(@QueryMap Map<String, String> params);

    @POST("api/v1/sms_code/send")
    Observable<CommonResponse> sendSmsCode(@QueryMap Map<String, String> map);

    @GET("api/v1/feed/history")
    Observable<CommonResponse<List<NewsListBean>>> getFeedHistory(@QueryMap Map<String, String> params);

    @GET("api/v1/theme/activity")
    Observable<CommonResponse> getThemeActivity(@QueryMap Map<String, String> params);

    @GET("api/v1/feed/list")
    Observable<CommonResponse<List<NewsListBean>>> getFeedList(@QueryMap Map<String, String> params);

    @GET("api/v1/comment")
    Observable<CommonResponse<List<CommentListBean>>> getComments(@QueryMap Map<String, String> params);

    @GET("api/v1/theme")
    Observable<CommonResponse> getThemes(@QueryMap Map<String, String> params);

    /**
     * Posting a comment returns the created comment parsed as a CommentListBean.
     */
    @POST("api/v1/comment")
    Observable<CommonResponse<CommentListBean>> postComment(@QueryMap Map<String, String> map);

    @GET("api/v1/tag/config/child/list")
    Observable<CommonResponse<List<AskTagItemBean>>> getChildTagConfigs(@QueryMap Map<String, String> params);

    @GET("api/v1/tag_service")
    Observable<CommonResponse<List<AskServiceBean>>> getTagServices(@QueryMap Map<String, String> params);

    @GET("api/v1/user")
    Observable<CommonResponse<UserInfoBean.InfoBean>> getUserInfo(@QueryMap Map<String, String> params);

    @GET("api/v1/banner/list")
    Observable<CommonResponse<List<NewsBannerBean>>> getBanners(@QueryMap Map<String, String> params);

    @GET("version/check")
    Observable<CommonResponse<UpdateInfo>> checkVersion(@QueryMap Map<String, String> params);

    @GET("api/v1/feed/news/by_author")
    Observable<CommonResponse<List<NewsListBean>>> getNewsByAuthor(@QueryMap Map<String, String> params);

    /**
     * Search results parse into SearchResultBean rather than the NewsListBean used by the other
     * feed endpoints.
     */
    @GET("api/v1/feed/search")
    Observable<CommonResponse<List<SearchResultBean>>> searchFeeds(@QueryMap Map<String, String> params);

    @POST("api/v1/share")
    Observable<CommonResponse> shareContent(@QueryMap Map<String, String> map);
}
