/*
 * Wraps ApiService endpoints in methods that each build one Retrofit call and hand it, with a
 * ResponseObserver, to the inherited request methods. The ApiRequester it extends is the imported
 * base class, not the same-named class in this package, because a single-type import shadows a
 * class of the same package. It also fulfils MapRequester and MultipartRequester through request
 * and upload. The observer is a raw ResponseObserver, so the compiler does not check that its type
 * argument matches the response type of the call. The class has no fields, so an instance can be
 * created per request, as UserInfoLoader does.
 */
package app.network.api;

import android.content.Context;

import com.fenrario.common.base.ApiRequester;
import f.e.a.network.ApiClient;
import app.net.ResponseObserver;

import com.fenrario.common.CommonResponse;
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
import io.reactivex.ObservableTransformer;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * <pre>
 *     desc   : 定义api接口
 * </pre>
 */
public class EndpointRequester<T> extends ApiRequester implements MapRequester<T>, MultipartRequester<T> {

    /**
     * Each method creates the service from the ApiClient singleton per call and hands it to
     * ApiRequester. Methods without addRxCache go through requestInternal with false; the
     * rest go through requestWithOptions with true.
     */
    public void follow(Context context, Map<String, String> map, ResponseObserver observer) {
        // Follow parameters are sent as query parameters to POST api/v1/follow; the raw
        // CommonResponse carries no typed data.
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .follow(map);
        // requestInternal takes its flag before the Observable, while requestWithOptions takes the
        // Observable right after the context, so the two argument orders must not be mixed up.
        requestInternal(context, false, observable, observer);
    }

    public void getThemes(Context context, Map<String, String> map, ResponseObserver observer) {
        // GET api/v1/theme; the response is left untyped, so the observer has to read the data out
        // of the raw CommonResponse itself.
        Observable<CommonResponse> observable = ApiClient.getInstance().createService(ApiService.class).getThemes(map);
        requestInternal(context, false, observable, observer);
    }

    public void getPostsByAuthor(Context context, Map<String, String> params, boolean addRxCache, ObservableTransformer<T, T> rxCacheConfig, ResponseObserver observer) {
        // The caller's addRxCache and rxCacheConfig are forwarded unchanged, and the final true is
        // the same in every requestWithOptions call in this class.
        Observable<CommonResponse<List<NewsListBean>>> observable = ApiClient.getInstance().createService(ApiService.class).getPostsByAuthor(params);
        requestWithOptions(context, observable, observer, rxCacheConfig, addRxCache, true);
    }

    public void sendSmsCode(Context context, Map<String, String> map, ResponseObserver observer) {
        // Uses api/v1/sms_code/send, a different path from sendLoginSmsCode, which goes to
        // api/v1/login/sms_code/send.
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .sendSmsCode(map);
        requestInternal(context, false, observable, observer);
    }

    @Override
    public void request(Context context, Map<String, String> map, boolean addRxCache, ObservableTransformer<T, T> rxCacheConfig, ResponseObserver observer) {
        // Fulfils MapRequester by always querying dict/listbypid, whatever the map holds; the
        // same-named class in this package does the same.
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .getDictByParentId(map);
        requestWithOptions(context, observable, observer, rxCacheConfig, addRxCache, true);
    }

    public void getUserInfo(Context context, Map<String, String> params, ResponseObserver observer) {
        // Hits GET api/v1/user but parses the data as UserInfoBean.InfoBean; ApiService.getUser,
        // the same path typed as the full UserInfoBean, has no wrapper here.
        Observable<CommonResponse<UserInfoBean.InfoBean>> observable = ApiClient.getInstance().createService(ApiService.class).getUserInfo(params);
        requestInternal(context, false, observable, observer);
    }

    public void getNewsByAuthor(Context context, Map<String, String> params, boolean addRxCache, ObservableTransformer<T, T> rxCacheConfig, ResponseObserver observer) {
        // Reads api/v1/feed/news/by_author; getPostsByAuthor above reads feed/posts/by_author with
        // the same NewsListBean list type.
        Observable<CommonResponse<List<NewsListBean>>> observable = ApiClient.getInstance().createService(ApiService.class).getNewsByAuthor(params);
        requestWithOptions(context, observable, observer, rxCacheConfig, addRxCache, true);
    }

    public void cancelFollow(Context context, Map<String, String> map, ResponseObserver observer) {
        // Counterpart of follow, sent to api/v1/follow/cancel with the same query-parameter style.
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .cancelFollow(map);
        requestInternal(context, false, observable, observer);
    }

    public void getAppVersion(Context context, Map<String, String> map, ResponseObserver observer) {
        // Parsed into UpdateBean from api/v1/app_version/android; ApiService.checkVersion, a
        // separate version endpoint, has no wrapper here.
        Observable<CommonResponse<UpdateBean>> observable = ApiClient.getInstance().createService(ApiService.class).getAppVersion(map);
        requestInternal(context, false, observable, observer);
    }

    public void voteUp(Context context, Map<String, String> map, ResponseObserver observer) {
        // The result of POST api/v1/updown/up parses into a SetZanBean.
        Observable<CommonResponse<SetZanBean>> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .voteUp(map);
        requestInternal(context, false, observable, observer);
    }

    public void logoutUser(Context context, Map<String, String> map, ResponseObserver observer) {
        // The logout call carries no query parameters; only headers from the OkHttp client, such
        // as the token, go with it.
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .logoutUser();
        requestInternal(context, false, observable, observer);
    }

    public void bindChildTags(Context context, Map<String, String> map, ResponseObserver observer) {
        // Posts to api/v1/tag/bind/children, the child-tag counterpart of bindTags further down.
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .bindChildTags(map);
        requestInternal(context, false, observable, observer);
    }

    public void createPost(Context context, Map<String, String> map, ResponseObserver observer) {
        // All post fields go into the URL query string because the service method uses @QueryMap,
        // so their encoded length adds to the URL.
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .createPost(map);
        requestInternal(context, false, observable, observer);
    }

    public void createVideoPost(Context context, Map<String, String> map, ResponseObserver observer) {
        // Same pattern as createPost, sent to api/v1/post/video.
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .createVideoPost(map);
        requestInternal(context, false, observable, observer);
    }

    public void getLoginUser(Context context, Map<String, String> map, ResponseObserver observer) {
        // UserInfoLoader relies on this call and stores the returned token and user in UserPrefs;
        // this method itself saves nothing.
        Observable<CommonResponse<UserInfoBean>> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .getLoginUser();
        requestInternal(context, false, observable, observer);
    }

    public void getThemeActivity(Context context, Map<String, String> params, ResponseObserver observer) {
        // GET api/v1/theme/activity with an untyped CommonResponse.
        Observable<CommonResponse> observable = ApiClient.getInstance().createService(ApiService.class).getThemeActivity(params);
        requestInternal(context, false, observable, observer);
    }

    public void searchFeeds(Context context, Map<String, String> params, ResponseObserver observer) {
        // Search results parse into SearchResultBean rather than NewsListBean, unlike the other
        // feed calls here.
        Observable<CommonResponse<List<SearchResultBean>>> observable = ApiClient.getInstance().createService(ApiService.class).searchFeeds(params);
        requestInternal(context, false, observable, observer);
    }

    public void sendLoginSmsCode(Context context, Map<String, String> map, ResponseObserver observer) {
        // Sends to the login-specific SMS path, api/v1/login/sms_code/send.
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .sendLoginSmsCode(map);
        requestInternal(context, false, observable, observer);
    }

    public void getSelectedChildTags(Context context, Map<String, String> map, ResponseObserver observer) {
        // The observer receives nested lists, List<List<AskTagItemBean>>, so it must handle the
        // outer grouping level.
        Observable<CommonResponse<List<List<AskTagItemBean>>>> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .getSelectedChildTags(map);
        requestInternal(context, false, observable, observer);
    }

    public void updatePhone(Context context, Map<String, String> map, ResponseObserver observer) {
        // Unlike the other user updates, the service declares this one as GET api/v1/user/phone.
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .updatePhone(map);
        requestInternal(context, false, observable, observer);
    }

    public void verifySmsCode(Context context, Map<String, String> map, ResponseObserver observer) {
        // POST api/v1/sms_code/verify with the map as query parameters; success or failure arrives
        // through the untyped CommonResponse.
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .verifySmsCode(map);
        requestInternal(context, false, observable, observer);
    }

    public void loginWithSmsCode(Context context, Map<String, String> map, ResponseObserver observer) {
        // Returns a UserInfoBean, but nothing here writes the token or user to UserPrefs, so a
        // caller that needs them saved must do it, as UserInfoLoader does for getLoginUser.
        Observable<CommonResponse<UserInfoBean>> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .loginWithSmsCode(map);
        requestInternal(context, false, observable, observer);
    }

    public void postComment(Context context, Map<String, String> map, ResponseObserver observer) {
        // The created comment comes back parsed as a CommentListBean.
        Observable<CommonResponse<CommentListBean>> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .postComment(map);
        requestInternal(context, false, observable, observer);
    }


    @Override
    public void upload(Context context, List<MultipartBody.Part> partList, boolean addRxCache, ObservableTransformer<T, T> rxCacheConfig, ResponseObserver observer) {
        // Fulfils MultipartRequester by posting the parts list to the picture endpoint in one
        // multipart request.
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .uploadPicture(partList);
        requestWithOptions(context, observable, observer, rxCacheConfig, addRxCache, true);
    }

    public void cancelAccount(Context context, Map<String, String> map, ResponseObserver observer) {
        // The result of the account cancellation request parses into an AccountCancelBean.
        Observable<CommonResponse<AccountCancelBean>> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .cancelAccount(map);
        requestInternal(context, false, observable, observer);
    }

    public void bindTags(Context context, Map<String, String> map, ResponseObserver observer) {
        // Binds top-level tags through api/v1/tag/bind; child tags go through bindChildTags.
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .bindTags(map);
        requestInternal(context, false, observable, observer);
    }

    public void updateBackground(Context context, Map<String, String> map, ResponseObserver observer) {
        // Background, avatar and nickname updates each POST to their own path under api/v1/user,
        // with the map as query parameters and an untyped result.
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .updateBackground(map);
        requestInternal(context, false, observable, observer);
    }

    public void updateAvatar(Context context, Map<String, String> map, ResponseObserver observer) {
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .updateAvatar(map);
        requestInternal(context, false, observable, observer);
    }

    public void updateNickname(Context context, Map<String, String> map, ResponseObserver observer) {
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .updateNickname(map);
        requestInternal(context, false, observable, observer);
    }

    public void getTagServices(Context context, Map<String, String> params, boolean addRxCache, ObservableTransformer<T, T> rxCacheConfig, ResponseObserver observer) {
        // Caching is up to the caller through addRxCache and rxCacheConfig; the list parses into
        // AskServiceBean entries.
        Observable<CommonResponse<List<AskServiceBean>>> observable = ApiClient.getInstance().createService(ApiService.class).getTagServices(params);
        requestWithOptions(context, observable, observer, rxCacheConfig, addRxCache, true);
    }

    /**
     * Same endpoint as getTagListPaged, but sent through request with no caching options.
     */
    public void getTagList(Context context, Map<String, String> params, ResponseObserver observer) {
        Observable<CommonResponse<List<AskTagItemBean>>> observable = ApiClient.getInstance().createService(ApiService.class).getTagList(params);
        request(context, observable, observer);
    }

    public void getTagListPaged(Context context, Map<String, String> params, boolean addRxCache, ObservableTransformer<T, T> rxCacheConfig, ResponseObserver observer) {
        // Same endpoint as getTagList, but the caller controls caching through addRxCache and
        // rxCacheConfig.
        Observable<CommonResponse<List<AskTagItemBean>>> observable = ApiClient.getInstance().createService(ApiService.class).getTagList(params);
        requestWithOptions(context, observable, observer, rxCacheConfig, addRxCache, true);
    }

    public void shareContent(Context context, Map<String, String> map, ResponseObserver observer) {
        // POST api/v1/share with an untyped response.
        Observable<CommonResponse> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .shareContent(map);
        requestInternal(context, false, observable, observer);
    }

    public void getUnselectedGroupedTags(Context context, Map<String, String> params, ResponseObserver observer) {
        // Lists unselected tag configs grouped into inner lists, from
        // api/v1/tag/config/list/grouped/unselected.
        Observable<CommonResponse<List<List<AskTagItemBean>>>> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .getUnselectedGroupedTags(params);
        requestInternal(context, false, observable, observer);
    }

    public void getButtons(Context context, Map<String, String> params, boolean addRxCache, ObservableTransformer<T, T> rxCacheConfig, ResponseObserver observer) {
        // Button data parses into AskFourBtnBean entries and is cached only when the caller asks.
        Observable<CommonResponse<List<AskFourBtnBean>>> observable = ApiClient.getInstance().createService(ApiService.class).getButtons(params);
        requestWithOptions(context, observable, observer, rxCacheConfig, addRxCache, true);
    }

    public void getNotices(Context context, Map<String, String> params, boolean addRxCache, ObservableTransformer<T, T> rxCacheConfig, ResponseObserver observer) {
        // Notices from api/v1/notice parse into AskTopTwoTextBean entries.
        Observable<CommonResponse<List<AskTopTwoTextBean>>> observable = ApiClient.getInstance().createService(ApiService.class).getNotices(params);
        requestWithOptions(context, observable, observer, rxCacheConfig, addRxCache, true);
    }

    public void getChildTagConfigs(Context context, Map<String, String> params, ResponseObserver observer) {
        // Child tag configs come back as one flat list, unlike the grouped tag calls.
        Observable<CommonResponse<List<AskTagItemBean>>> observable = ApiClient.getInstance()
                .createService(ApiService.class)
                .getChildTagConfigs(params);
        requestInternal(context, false, observable, observer);
    }

    public void getFeedList(Context context, Map<String, String> params, boolean addRxCache, ObservableTransformer<T, T> rxCacheConfig, ResponseObserver observer) {
        // The main feed list; when addRxCache is set, the caller's rxCacheConfig decides how the
        // result is cached.
        Observable<CommonResponse<List<NewsListBean>>> observable = ApiClient.getInstance().createService(ApiService.class).getFeedList(params);
        requestWithOptions(context, observable, observer, rxCacheConfig, addRxCache, true);
    }

    public void getFeedHistory(Context context, Map<String, String> params, boolean addRxCache, ObservableTransformer<T, T> rxCacheConfig, ResponseObserver observer) {
        // Feed history uses the same NewsListBean list type as getFeedList, so one observer type
        // fits both.
        Observable<CommonResponse<List<NewsListBean>>> observable = ApiClient.getInstance().createService(ApiService.class).getFeedHistory(params);
        requestWithOptions(context, observable, observer, rxCacheConfig, addRxCache, true);
    }

    public void getComments(Context context, Map<String, String> params, ResponseObserver observer) {
        // Comment lists take no cache options here, so callers cannot ask for a cached result.
        Observable<CommonResponse<List<CommentListBean>>> observable = ApiClient.getInstance().createService(ApiService.class).getComments(params);
        requestInternal(context, false, observable, observer);
    }

    public void getFeedDetail(Context context, Map<String, String> params, ResponseObserver observer) {
        // A single NewsListBean rather than a list, from api/v1/feed_detail.
        Observable<CommonResponse<NewsListBean>> observable = ApiClient.getInstance().createService(ApiService.class).getFeedDetail(params);
        requestInternal(context, false, observable, observer);
    }

    public void getBanners(Context context, Map<String, String> params, boolean addRxCache, ObservableTransformer<T, T> rxCacheConfig, ResponseObserver observer) {
        // Banners parse into NewsBannerBean entries and are cached only when the caller asks.
        Observable<CommonResponse<List<NewsBannerBean>>> observable = ApiClient.getInstance().createService(ApiService.class).getBanners(params);
        requestWithOptions(context, observable, observer, rxCacheConfig, addRxCache, true);
    }
}
