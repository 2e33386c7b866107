/*
 * Shows OrderInfoBean rows in the refresh library's list, each built from the large video row
 * layout and bound by OrderInfoHolder. OnCreateViewHolder ignores the view type and returns that
 * one holder kind, which keeps direct references to the title, time, comment and like views.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.session.callback.OrderCallback;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.OrderInfoBean;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;

public class OrderInfoAdapter extends RecyclerArrayAdapter<OrderInfoBean> {
    private OrderCallback actionListener;

    public OrderInfoAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder. It inflates item_video_big, so the view ids looked
        // up below must exist in that layout.
        return new OrderInfoHolder(parent, R.layout.item_video_big);
    }


    public void setActionListener(OrderCallback actionListener) {
        this.actionListener = actionListener;
    }


    public class OrderInfoHolder extends BaseViewHolder<OrderInfoBean> {
        private ImageView coverImage;
        private TextView titleView, timeView, commentCountView, likeCountView;
        private ImageView commentIcon, likeIcon;

        /**
         * Looks up the cover, title, time, comment and like views once, when the holder is
         * created, so setData only has to write text.
         */
        public OrderInfoHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            coverImage = getView(R.id.big_tv_image);
            titleView = getView(R.id.big_tv_title);
            timeView = getView(R.id.big_tv_time);
            commentCountView = getView(R.id.big_tv_comment_num);
            commentIcon = getView(R.id.big_iv_comment);
            likeCountView = getView(R.id.big_tv_like_num);
            likeIcon = getView(R.id.big_iv_like);
        }

        @Override
        public void setData(OrderInfoBean bean) {
            // setData puts fixed text in the title, time and count views without reading any field of
            // the bean. The cover and icons keep whatever the layout defines.
            super.setData(bean);
            titleView.setText("saldjklsajkldsjdsklajklsdajksdajlksadjslkdajsadlksdajklsajsalkjdslkdsajklsadjdslkajdsalksdajlksdajsalkdjsadlsdjalksajlskdajsdalksdjalksda");
            timeView.setText("新闻频道 2分钟");
            likeCountView.setText("20");
            // The count is plain text, so a capped value such as 999+ can be shown.
            commentCountView.setText("999+");
        }
    }
}
