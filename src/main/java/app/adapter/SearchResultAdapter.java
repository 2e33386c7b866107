/*
 * Lists SearchResultBean items in the refresh library's list, one row per bean showing only its
 * title. OnCreateViewHolder returns a SearchResultHolder for every view type, and each bind copies
 * the bean's title into the one text view it keeps.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import app.session.callback.OrderCallback;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.SearchResultBean;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;

public class SearchResultAdapter extends RecyclerArrayAdapter<SearchResultBean> {
    private OrderCallback actionListener;

    public SearchResultAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchResultHolder(parent, R.layout.item_search_result);
    }


    public void setActionListener(OrderCallback actionListener) {
        this.actionListener = actionListener;
    }


    public class SearchResultHolder extends BaseViewHolder<SearchResultBean> {
        private TextView titleView;

        public SearchResultHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            // Only the title view is looked up; the rest of item_search_result is left as the
            // layout defines it.
            titleView = getView(R.id.big_tv_title);
        }

        @Override
        public void setData(SearchResultBean bean) {
            super.setData(bean);
            titleView.setText(bean.getTitle());
        }

    }

}
