/*
 * Shows comment rows from a RecyclerArrayAdapter list. Each holder binds the avatar, name, time,
 * text and like state from one CommentListBean. Pages are appended with addData. Clicks on the
 * avatar, name, heart and count go through the library's item child click mechanism, not to the
 * row.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.util.ImageLoader;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.CommentListBean;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;

import java.util.List;

/**
 * Comment rows of the news, video and moment detail screens. The rows are kept in the adapter's
 * own list; the list given to the constructor (null at every caller) is only copied in. The
 * avatar, name and like views report to the item child click listener.
 */
public class CommentListAdapter extends RecyclerArrayAdapter<CommentListBean> {
    private Context context;

    /**
     * super is called first, because addAll writes into the list that the superclass owns.
     */
    public CommentListAdapter(Context mContext, List<CommentListBean> list) {
        super(mContext);
        context = mContext;
        // A null list leaves the adapter empty rather than failing in addAll.
        if (list != null) {
            addAll(list);
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses item_comment_list, whatever the view type.
        return new CommentHolder(parent, R.layout.item_comment_list);
    }

    /**
     * Appends one page of comments.
     */
    public void addData(List<CommentListBean> list) {
        // Adds after the rows already present. A refresh that should replace them has to clear the
        // adapter before this call.
        addAll(list);
    }

    public class CommentHolder extends BaseViewHolder<CommentListBean> {
        private ImageView avatarView, likeIcon;
        private TextView userNameView, timeView, contentView, likeCountView;

        public CommentHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            avatarView = getView(R.id.iv_head);
            userNameView = getView(R.id.tv_user_name);
            timeView = getView(R.id.tv_time);
            contentView = getView(R.id.tv_comment_content);
            likeIcon = getView(R.id.iv_like_heart);
            likeCountView = getView(R.id.tv_like_text);
            // Only the four ids registered here report child clicks. The time and content views do
            // not.
            addOnClickListener(R.id.iv_head);
            addOnClickListener(R.id.tv_user_name);
            addOnClickListener(R.id.iv_like_heart);
            addOnClickListener(R.id.tv_like_text);
        }

        @Override
        public void setData(CommentListBean bean) {
            // The superclass gets the bean before the views are filled.
            super.setData(bean);
            // The trailing 360 is passed to ImageLoader as it is.
            ImageLoader.loadWithPlaceholder(context, bean.getAvatar(), avatarView, 360);
            userNameView.setText(bean.getNickname());
            timeView.setText(bean.getCommentTimeInfo());
            contentView.setText(bean.getContent());
            // A null liked value counts as not liked, and the grey heart is shown. Setting both
            // branches also resets a recycled row.
            if (Boolean.TRUE.equals(bean.getLiked())) {
                likeIcon.setImageResource(R.mipmap.heart_red);
            } else {
                likeIcon.setImageResource(R.mipmap.heart_grey);
            }
            likeCountView.setText(bean.getLikeCountInfo());
        }
    }
}
