/*
 * Loads lists of NewsListBean through EndpointRequester and reports each outcome to the attached
 * view. Every load method passes the view's bindLifecycle() result and an anonymous
 * ResponseObserver to one request method. The observer turns the reply into one of four view
 * outcomes: show the list, show the empty view, open the login prompt, or show a message and stop
 * refreshing. The view must implement Callbacks.IndexCallback and be attached when a load starts,
 * because the cast and the bindLifecycle call run before the request is sent. Replies that arrive
 * after the view has gone are dropped.
 */
package app.news;

import android.content.Context;

import com.fenrario.common.CommonResponse;
import com.elvitro.hiproj.android.bean.NewsListBean;

import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import app.network.api.EndpointRequester;
import app.ui.dialog.LoginPromptDialog;
import f.g.a.a.listener.Callbacks;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 实现presenter的callback回调
 */
public class NewsPresenter extends Callbacks.DataCallback {
    /**
     * Held for the presenter's whole life, since it is used both to send requests and to show the
     * login prompt.
     */
    private Context context;
    /**
     * One requester per presenter, created in the constructor and used by every load method in
     * this class.
     */
    private EndpointRequester model;

    public NewsPresenter(Context context) {
        this.context = context;
        model = new EndpointRequester();
    }

    /**
     * 更新栏目
     *
     * @param listType
     * @param params
     */
    @Override
    public void loadUserList(int listType, Map<String, String> params, boolean isDialog) {
        // listType picks the source: 0 posts by author, 1 news by author, any other value
        // (negatives too) feed history. All three branches handle replies the same way.
        if (listType == 0) {
            // The cast and bindLifecycle call run before the request, so a null view or one that
            // is not an IndexCallback throws here rather than inside the callback.
            model.getPostsByAuthor(context, params, isDialog, ((Callbacks.IndexCallback) getView()).bindLifecycle(),
                    new ResponseObserver<CommonResponse<List<NewsListBean>>>() {
                        @Override
                        public void onNext(CommonResponse<List<NewsListBean>> response) {
                            // The view can detach while the request is in flight; a null getView()
                            // means the reply is ignored.
                            if (getView() != null) {
                                // Code 1 is success; a null list shows the empty view, while an
                                // empty non-null list still goes to showDataList.
                                if (response.getCode() == 1) {
                                    List<NewsListBean> data = response.getData();
                                    if (data != null) {
                                        getView().showDataList(data);
                                    } else {
                                        getView().showEmptyView();
                                    }
                                } else if (response.getCode() == 50402) {
                                    // Code 50402 opens the login prompt; neither this path nor the
                                    // success path calls stopRefresh.
                                    LoginPromptDialog.showLoginPrompt(context);
                                } else {
                                    // Any other code shows the server's message and stops the
                                    // refresh indicator.
                                    getView().setMsg(response.getMsg());
                                    getView().stopRefresh();
                                }
                            }
                        }

                        @Override
                        public void onError(ExceptionFactory.ApiException error) {
                            if (getView() != null) {
                                // Failures arrive as ApiException and are shown through its
                                // message field, the same way as a non-success code.
                                getView().setMsg(error.message);
                                getView().stopRefresh();
                            }
                        }
                    });
        } else if (1 == listType) {
            // Same reply handling as the listType 0 branch, against the news-by-author request.
            model.getNewsByAuthor(context, params, isDialog, ((Callbacks.IndexCallback) getView()).bindLifecycle(),
                    new ResponseObserver<CommonResponse<List<NewsListBean>>>() {
                        @Override
                        public void onNext(CommonResponse<List<NewsListBean>> response) {
                            if (getView() != null) {
                                if (response.getCode() == 1) {
                                    List<NewsListBean> data = response.getData();
                                    if (data != null) {
                                        getView().showDataList(data);
                                    } else {
                                        getView().showEmptyView();
                                    }
                                } else if (response.getCode() == 50402) {
                                    LoginPromptDialog.showLoginPrompt(context);
                                } else {
                                    getView().setMsg(response.getMsg());
                                    getView().stopRefresh();
                                }
                            }
                        }

                        @Override
                        public void onError(ExceptionFactory.ApiException error) {
                            if (getView() != null) {
                                getView().setMsg(error.message);
                                getView().stopRefresh();
                            }
                        }
                    });
        } else {
            model.getFeedHistory(context, params, isDialog, ((Callbacks.IndexCallback) getView()).bindLifecycle(),
                    new ResponseObserver<CommonResponse<List<NewsListBean>>>() {
                        @Override
                        public void onNext(CommonResponse<List<NewsListBean>> response) {
                            if (getView() != null) {
                                if (response.getCode() == 1) {
                                    List<NewsListBean> data = response.getData();
                                    if (data != null) {
                                        getView().showDataList(data);
                                    } else {
                                        getView().showEmptyView();
                                    }
                                } else if (response.getCode() == 50402) {
                                    LoginPromptDialog.showLoginPrompt(context);
                                } else {
                                    getView().setMsg(response.getMsg());
                                    getView().stopRefresh();
                                }
                            }
                        }

                        @Override
                        public void onError(ExceptionFactory.ApiException error) {
                            if (getView() != null) {
                                getView().setMsg(error.message);
                                getView().stopRefresh();
                            }
                        }
                    });
        }


    }

    @Override
    public void loadFeedList(int position, Map<String, String> params, boolean isDialog) {
        // position is not passed to getFeedList; params alone shape the request, which is why
        // reloadFeedList can pass 0.
        model.getFeedList(context, params, isDialog, ((Callbacks.IndexCallback) getView()).bindLifecycle(),
                new ResponseObserver<CommonResponse<List<NewsListBean>>>() {
                    @Override
                    public void onNext(CommonResponse<List<NewsListBean>> response) {
                        if (getView() != null) {
                            if (response.getCode() == 1) {
                                List<NewsListBean> data = response.getData();
                                // Unlike loadUserList, an empty list also shows the empty view.
                                if (data != null && data.size() > 0) {
                                    getView().showDataList(data);
                                } else {
                                    getView().showEmptyView();
                                }
                            } else if (response.getCode() == 50402) {
                                // As in loadUserList, code 50402 opens the login prompt without
                                // calling stopRefresh.
                                LoginPromptDialog.showLoginPrompt(context);
                            } else {
                                getView().setMsg(response.getMsg());
                                getView().stopRefresh();
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionFactory.ApiException error) {
                        if (getView() != null) {
                            // Errors clear the refresh state just as a non-success code does.
                            getView().setMsg(error.message);
                            getView().stopRefresh();
                        }
                    }
                });
    }

    @Override
    public void reloadFeedList(Map<String, String> params, boolean isDialog) {
        // A full reload issues the same request as loadFeedList.
        loadFeedList(0, params, isDialog);
    }
}
