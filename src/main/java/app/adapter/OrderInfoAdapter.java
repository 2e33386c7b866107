package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.session.callback.OrderCallback;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.OrderInfoBean;

/**
 * Rows reuse the big video layout. The holder looks up views by ids from item_video_big, so those
 * ids must remain in that layout.
 */
public class OrderInfoAdapter extends k.f.a.c.b<OrderInfoBean> {
    private OrderCallback actionListener;

    public OrderInfoAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public k.f.a.d.a c(ViewGroup parent, int viewType) {
        return new OrderInfoHolder(parent, R.layout.item_video_big);
    }


    public void setActionListener(OrderCallback actionListener) {
        this.actionListener = actionListener;
    }


    public class OrderInfoHolder extends k.f.a.d.a<OrderInfoBean> {
        private ImageView coverImage;
        private TextView titleView, timeView, commentCountView, likeCountView;
        private ImageView commentIcon, likeIcon;

        public OrderInfoHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            coverImage = g(R.id.big_tv_image);
            titleView = g(R.id.big_tv_title);
            timeView = g(R.id.big_tv_time);
            commentCountView = g(R.id.big_tv_comment_num);
            commentIcon = g(R.id.big_iv_comment);
            likeCountView = g(R.id.big_tv_like_num);
            likeIcon = g(R.id.big_iv_like);
        }

        @Override
        public void h(OrderInfoBean bean) {
            // h puts fixed text in the title, time and count views without reading any field of
            // the bean. The cover and icons keep whatever the layout defines.
            super.h(bean);
            titleView.setText("saldjklsajkldsjdsklajklsdajksdajlksadjslkdajsadlksdajklsajsalkjdslkdsajklsadjdslkajdsalksdajlksdajsalkdjsadlsdjalksajlskdajsdalksdjalksda");
            timeView.setText("新闻频道 2分钟");
            likeCountView.setText("20");
            commentCountView.setText("999+");
        }
    }
}
