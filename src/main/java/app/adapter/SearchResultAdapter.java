package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import app.session.callback.OrderCallback;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.SearchResultBean;

/**
 * Search results with a single row layout; only the title is bound.
 */
public class SearchResultAdapter extends k.f.a.c.b<SearchResultBean> {
    private OrderCallback actionListener;

    public SearchResultAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public k.f.a.d.a c(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and layout.
        return new SearchResultHolder(parent, R.layout.item_search_result);
    }


    public void setActionListener(OrderCallback actionListener) {
        this.actionListener = actionListener;
    }


    public class SearchResultHolder extends k.f.a.d.a<SearchResultBean> {
        private TextView titleView;

        public SearchResultHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            titleView = g(R.id.big_tv_title);
        }

        @Override
        public void h(SearchResultBean bean) {
            super.h(bean);
            titleView.setText(bean.getTitle());
        }

    }

}
