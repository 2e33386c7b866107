/*
 * A presenter for list-screen tests that fetches pages of the stub server's feed list and hands
 * them to a PageListView. Each load() records the page and raises pending. The answer or the error
 * lowers it, updates the view and stops the refresh. scrollToEnd() watches pending to know when a
 * page has arrived. adapter() and lastRow() make rows plain TextViews, so a test can read their
 * text.
 */
package testsupport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.hiproj.android.bean.NewsListBean;
import com.fenrario.common.CommonResponse;
import com.fenrario.common.base.BasePresenter;
import com.fenrario.common.base.PageListView;

import org.robolectric.shadows.ShadowLooper;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.ExceptionFactory;
import app.net.ResponseObserver;
import app.network.api.EndpointRequester;

/**
 * A presenter for the list base classes' tests: page n (from 1) of the stub server's feed list, 5 a page; a full page
 * reports one more page to come. A tagSource without feeds gives the empty view.
 */
public class FeedPages extends BasePresenter<PageListView> {
    /**
     * A page holding exactly SIZE rows is taken as full, so more may follow.
     */
    public static final int SIZE = 5;
    /**
     * Every page asked for, in call order, repeats included.
     */
    public final List<Integer> requested = new ArrayList<>();
    public String tagSource = "1";
    /**
     * When false, setPageInfo is never called.
     */
    public boolean reportPages = true;
    /** Requests sent and not answered yet. */
    public int pending;

    public void load(int page, boolean showProgress) {
        requested.add(page);
        pending++;
        Map<String, String> map = new HashMap<>();
        map.put("tagSource", tagSource);
        // The view counts pages from 1 and the server from 0: page 1 is sent as "0".
        map.put("page", "" + (page - 1));
        map.put("size", "" + SIZE);
        // The view's context and lifecycle binding are read when the request is sent, so a view
        // must be attached before load().
        new EndpointRequester<>().getFeedList(getView().getContext(), map, showProgress, getView().bindLifecycle(),
                new ResponseObserver<CommonResponse<List<NewsListBean>>>() {
                    @Override
                    public void onNext(CommonResponse<List<NewsListBean>> response) {
                        pending--;
                        List<NewsListBean> rows = response.getData();
                        // An empty page shows the empty view and sets no page info, even past page
                        // 1.
                        if (rows.isEmpty()) {
                            getView().showEmptyView();
                        } else {
                            if (reportPages) {
                                // A full page means one more to come: page 2 with 5 rows gives (2,
                                // 3), page 2 with 3 rows gives (2, 2).
                                getView().setPageInfo(page, rows.size() == SIZE ? page + 1 : page);
                            }
                            getView().showDataList(rows);
                        }
                        // The refresh is stopped on both the answer and the error path.
                        getView().stopRefresh();
                    }

                    @Override
                    public void onError(ExceptionFactory.ApiException e) {
                        pending--;
                        // The error's message reaches the view and the page info stays unchanged.
                        getView().setMsg(e.message);
                        getView().stopRefresh();
                    }
                });
    }

    /** Rows show the feed title. */
    public static RecyclerArrayAdapter<NewsListBean> adapter(Context context) {
        return new RecyclerArrayAdapter<NewsListBean>(context) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row is a bare TextView, which lastRow() relies on.
                return new BaseViewHolder<NewsListBean>(new TextView(parent.getContext())) {
                    @Override
                    public void setData(NewsListBean data) {
                        ((TextView) itemView).setText(data.getTitle());
                    }
                };
            }
        };
    }

    /** Waits for the answers, then scrolls the list down to its last row until that brings no more rows. */
    public void scrollToEnd(RecyclerView list) {
        int rows;
        do {
            Server.await(() -> pending == 0);
            // The row count before scrolling; the loop ends once a scroll leaves it unchanged.
            rows = list.getAdapter().getItemCount();
            // a scroll binds the rows it brings in, the footer too, and a shown more-footer asks for the next page
            list.scrollBy(0, 100000);
            // Gives the posted binds and the load-more trigger 100 ms of main-looper time before
            // the wait on the request.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Server.await(() -> pending == 0);
        } while (list.getAdapter().getItemCount() != rows);
    }

    /** The text of the list's last row: the footer once a footer is set. */
    public static String lastRow(RecyclerView list) {
        View last = list.getChildAt(list.getChildCount() - 1);
        // A last child that is not a TextView gives an empty string, not null.
        return last instanceof TextView ? ((TextView) last).getText().toString() : "";
    }
}
