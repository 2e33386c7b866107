/*
 * Binds a mixed news feed in which each NewsListBean maps to one of four row kinds, each drawn by
 * a matching holder. getViewType picks the kind from the bean's datasource, and for datasources 1
 * and 5 also from how many images the bean has. OnCreateViewHolder turns that kind into a holder,
 * and the library then calls that holder's setData for each bean. Holders are reused across rows
 * of the same kind, so each setData sets text and visibility for the views it manages instead of
 * relying on their previous state. All holders read resources and load images through the
 * adapter's context field.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.session.callback.OrderCallback;
import app.ui.util.ImageLoader;
import app.session.UserPrefs;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.NewsListBean;
import com.shehuan.niv.NiceImageView;

import java.util.List;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;

/**
 * Feeds four row layouts from one list of NewsListBean. The numbers 0 to 3 returned by getViewType must
 * match the cases in OnCreateViewHolder, because both use the same value for the same row kind.
 */
public class NewsListAdapter extends RecyclerArrayAdapter<NewsListBean> {
    /**
     * Held for resources and image loads in the inner holders, which reach it through the
     * enclosing instance.
     */
    private Context context;
    private OrderCallback actionListener;

    public NewsListAdapter(Context mContext) {
        super(mContext);
        context = mContext;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // 0 is the small single image, 1 the image grid, 2 the video and 3 the moments post. These
        // are the values produced by getViewType and getLayoutType.
        switch (viewType) {
            case 0:
                //小图
                return new NewsSmallHolder(parent, R.layout.item_news_small);
            case 1:
                //三张图
                return new NewsThreeImageHolder(parent, R.layout.item_news_three_image);
            case 2:
                //大视频
                return new VideoBigHolder(parent, R.layout.item_video_big);
            case 3:
                //动态 圈子等
                return new MomentsTextHolder(parent, R.layout.item_moments_text);
        }
        // Any value outside 0 to 3 gets no holder, including whatever super.getViewType returns for an
        // unlisted datasource.
        return null;
    }


    public void setActionListener(OrderCallback actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 0= 小图
     * 1=三张图
     */
    @Override
    public int getViewType(int position) {
        // Datasources 1 and 5 both defer to getLayoutType, so a gallery with one image gets the
        // small row and one with four images gets the grid row. Datasources 2 and 3 map straight
        // to the video and moments rows whatever their images.
        NewsListBean data = getItem(position);
        if (1 == data.getDatasource()) {
            return getLayoutType(data);
        } else if (2 == data.getDatasource()) {
            //视频
            return 2;
        } else if (3 == data.getDatasource()) {
            //动态 圈子 论坛
            return 3;
        } else if (5 == data.getDatasource()) {
            //图集
            return getLayoutType(data);
        }
        // An unlisted datasource, such as 4, falls through to the base type. OnCreateViewHolder only handles that
        // type if it lies in 0 to 3.
        return super.getViewType(position);
    }

    /**
     * Exactly one image gives 0. A null list, an empty list or two or more images give 1. For
     * example three images give 1, and no images also give 1, which NewsThreeImageHolder handles
     * by hiding its grid.
     */
    private int getLayoutType(NewsListBean data) {
        //只有一张图片时用小图，否则用三张图
        if (data.getImages() != null && data.getImages().size() == 1) {
            return 0;
        }
        return 1;
    }


    /**
     * 小图
     */
    public class NewsSmallHolder extends BaseViewHolder<NewsListBean> {
        private NiceImageView coverImage;
        private TextView titleView, timeView, commentCountView, likeCountView;
        private ImageView commentIcon, likeIcon;

        public NewsSmallHolder(ViewGroup parent, int layoutId) {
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
        public void setData(NewsListBean bean) {
            super.setData(bean);
            // The cover is loaded only when there is at least one image, and then from the first
            // one. With no images this view is not touched on this bind.
            if (bean.getImages() != null && bean.getImages().size() > 0) {
                String url = bean.getImages().get(0);
                ImageLoader.loadCropped(context, url, coverImage, 8);
            }
            titleView.setText(bean.getTitle());
            // The time line joins author and publish info with one space, so an author Daily with
            // info 2 hours ago reads Daily 2 hours ago.
            timeView.setText(bean.getAuthor() + " " + bean.getPublishTimeInfo());
            if (bean.isCommentable()) {//含有评论
                // Concatenating with an empty string turns the count into text before setText
                // receives it.
                commentCountView.setText("" + bean.getCommentCountInfo());
                commentIcon.setVisibility(View.VISIBLE);
                commentCountView.setVisibility(View.VISIBLE);
            } else {
                //不含有评论
                commentIcon.setVisibility(View.GONE);
                commentCountView.setVisibility(View.GONE);
            }
            // The like count and icon share one visibility. When they are shown, the heart image
            // follows isLiked: red when liked, empty otherwise.
            if (bean.isLikeable()) {
                likeCountView.setText(bean.getLikeCountInfo());

                likeCountView.setVisibility(View.VISIBLE);
                likeIcon.setVisibility(View.VISIBLE);
                if (bean.isLiked()) {
                    likeIcon.setImageResource(R.mipmap.heart_red);
                } else {
                    likeIcon.setImageResource(R.mipmap.heart_empty);
                }
            } else {
                likeCountView.setVisibility(View.GONE);
                likeIcon.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 大视频
     */
    public class VideoBigHolder extends BaseViewHolder<NewsListBean> {
        private NiceImageView coverImage;
        private TextView titleView, timeView, commentCountView, likeCountView, videoTimeView;
        private ImageView commentIcon, likeIcon, playIcon;

        public VideoBigHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            coverImage = getView(R.id.big_tv_image);
            playIcon = getView(R.id.iv_play);
            videoTimeView = getView(R.id.tv_video_time);
            titleView = getView(R.id.big_tv_title);
            timeView = getView(R.id.big_tv_time);
            commentCountView = getView(R.id.big_tv_comment_num);
            commentIcon = getView(R.id.big_iv_comment);
            likeCountView = getView(R.id.big_tv_like_num);
            likeIcon = getView(R.id.big_iv_like);
        }

        /**
         * Fills the same title, time, comment and like views as the small row. It adds the video
         * duration and takes the cover from the bean's video image instead of its image list.
         */
        @Override
        public void setData(NewsListBean bean) {
            super.setData(bean);
            ImageLoader.load(context, bean.getVideoImage(), coverImage);
            titleView.setText(bean.getTitle());
            timeView.setText(bean.getAuthor() + " " + bean.getPublishTimeInfo());
            // The duration label's visibility is never changed here, so it shows whatever the
            // layout defines, with this bean's text.
            videoTimeView.setText(bean.getVideoDurationInfo());
            if (bean.isCommentable()) {//含有评论
                commentCountView.setText(bean.getCommentCountInfo());
                commentIcon.setVisibility(View.VISIBLE);
                commentCountView.setVisibility(View.VISIBLE);
            } else {
                //不含有评论
                commentIcon.setVisibility(View.GONE);
                commentCountView.setVisibility(View.GONE);
            }
            if (bean.isLikeable()) {
                likeCountView.setText(bean.getLikeCountInfo());

                likeCountView.setVisibility(View.VISIBLE);
                likeIcon.setVisibility(View.VISIBLE);

                if (bean.isLiked()) {
                    likeIcon.setImageResource(R.mipmap.heart_red);
                } else {
                    likeIcon.setImageResource(R.mipmap.heart_empty);
                }
            } else {
                likeCountView.setVisibility(View.GONE);
                likeIcon.setVisibility(View.GONE);
            }

        }


    }

    /**
     * 三张图
     */
    public class NewsThreeImageHolder extends BaseViewHolder<NewsListBean> {

        private TextView titleView, timeView, commentCountView, likeCountView;
        private ImageView commentIcon, likeIcon;
        private GridView imagesGrid;

        public NewsThreeImageHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            titleView = getView(R.id.big_tv_title);
            imagesGrid = getView(R.id.gv_images);
            timeView = getView(R.id.big_tv_time);
            commentCountView = getView(R.id.big_tv_comment_num);
            commentIcon = getView(R.id.big_iv_comment);
            likeCountView = getView(R.id.big_tv_like_num);
            likeIcon = getView(R.id.big_iv_like);
        }

        @Override
        public void setData(NewsListBean bean) {
            super.setData(bean);
            // The grid is made non-clickable, unpressed and disabled on each bind, so it does not
            // act on taps itself.
            imagesGrid.setClickable(false);
            imagesGrid.setPressed(false);
            imagesGrid.setEnabled(false);
            List<String> images = bean.getImages();
            if (images != null && images.size() != 0) {
                imagesGrid.setVisibility(View.VISIBLE);
                List<String> tempImages = images;
                // At most the first three images are shown. With five images subList(0, 3) keeps
                // indexes 0, 1 and 2; with two images both are kept unchanged.
                if (images.size() > 3) {
                    tempImages = images.subList(0, 3);
                }
                // A new OneImageAdapter is built on each bind, so the reused grid shows this
                // bean's images rather than the previous row's.
                OneImageAdapter oneImgAdapter = new OneImageAdapter(tempImages, context);
                imagesGrid.setAdapter(oneImgAdapter);
            } else {
                imagesGrid.setVisibility(View.GONE);
            }

            // Title, time, comment and like handling repeat NewsSmallHolder: the time line is
            // author, a space and publish info, and each count shows or hides together with its
            // icon.
            titleView.setText(bean.getTitle());
            timeView.setText(bean.getAuthor() + " " + bean.getPublishTimeInfo());

            if (bean.isCommentable()) {
                commentCountView.setText("" + bean.getCommentCountInfo());
                commentIcon.setVisibility(View.VISIBLE);
                commentCountView.setVisibility(View.VISIBLE);
            } else {
                commentIcon.setVisibility(View.GONE);
                commentCountView.setVisibility(View.GONE);
            }
            if (bean.isLikeable()) {
                likeCountView.setText(bean.getLikeCountInfo());
                likeCountView.setVisibility(View.VISIBLE);
                likeIcon.setVisibility(View.VISIBLE);
                if (bean.isLiked()) {
                    likeIcon.setImageResource(R.mipmap.heart_red);
                } else {
                    likeIcon.setImageResource(R.mipmap.heart_empty);
                }
            } else {
                likeCountView.setVisibility(View.GONE);
                likeIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 动态 圈子 等
     */
    public class MomentsTextHolder extends BaseViewHolder<NewsListBean> {

        private ImageView avatarView, verifiedIcon, playIcon, likeIcon, commentIcon, bigImageView;
        private TextView userNameView, timeView, followView, contentView, videoTimeView, likeCountView, commentCountView;
        private LinearLayout shareContainer, thumbsUpContainer, commentContainer;
        private GridView imagesGrid;
        /**
         * Media area that is toggled together with the grid, large image, play icon and duration
         * views. It is hidden only when the bean has neither a video nor any image.
         */
        private ConstraintLayout imageVideoBody;

        public MomentsTextHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
            avatarView = getView(R.id.iv_head);
            verifiedIcon = getView(R.id.iv_renzheng);
            userNameView = getView(R.id.tv_user_name);
            timeView = getView(R.id.tv_time);
            followView = getView(R.id.tv_follow);
            contentView = getView(R.id.tv_moments_text);
            imageVideoBody = getView(R.id.rl_image_video_body);
            imagesGrid = getView(R.id.gv_images);
            bigImageView = getView(R.id.big_tv_image);
            playIcon = getView(R.id.iv_play);
            videoTimeView = getView(R.id.tv_video_time);
            shareContainer = getView(R.id.ll_share_body);
            thumbsUpContainer = getView(R.id.ll_thumbsup_body);
            likeIcon = getView(R.id.big_iv_like);
            likeCountView = getView(R.id.big_tv_like_num);
            commentContainer = getView(R.id.ll_comment_body);
            commentIcon = getView(R.id.big_iv_comment);
            commentCountView = getView(R.id.big_tv_comment_num);
            // Registers the avatar, badge, name and time views with the base holder's
            // addOnClickListener support.
            addOnClickListener(R.id.iv_head);
            addOnClickListener(R.id.iv_renzheng);
            addOnClickListener(R.id.tv_user_name);
            addOnClickListener(R.id.tv_time);
        }

        @Override
        public void setData(NewsListBean bean) {
            super.setData(bean);
            // The image list is read once here and drives the media branch further down.
            List<String> images = bean.getImages();
            ImageLoader.loadWithPlaceholder(context, bean.getAuthorAvatar(), avatarView, 360);
            // As in NewsThreeImageHolder, the grid is kept from acting on taps, even when it ends
            // up hidden.
            imagesGrid.setClickable(false);
            imagesGrid.setPressed(false);
            imagesGrid.setEnabled(false);
            //身份信息
            switch (bean.getAuthorIdentity()) {
                case 0:
                    verifiedIcon.setVisibility(View.GONE);
                    userNameView.setTextColor(context.getResources().getColor(R.color.black));
                    followView.setTextColor(context.getResources().getColor(R.color.color_F78B11));
                    followView.setBackground(context.getDrawable(R.drawable.shape_round_line_orange));
                    break;
                case 1:
                    verifiedIcon.setVisibility(View.VISIBLE);
                    verifiedIcon.setImageResource(R.mipmap.vip_yellow);
                    userNameView.setTextColor(context.getResources().getColor(R.color.color_F78B11));
                    followView.setTextColor(context.getResources().getColor(R.color.color_F78B11));
                    followView.setBackground(context.getDrawable(R.drawable.shape_round_line_orange));
                    break;
                case 2:
                    verifiedIcon.setVisibility(View.VISIBLE);
                    verifiedIcon.setImageResource(R.mipmap.vip_blue);
                    userNameView.setTextColor(context.getResources().getColor(R.color.color_3AB5E6));
                    followView.setTextColor(context.getResources().getColor(R.color.color_3AB5E6));
                    followView.setBackground(context.getDrawable(R.drawable.shape_round_line_blue));
                    break;
                case 3:
                    verifiedIcon.setVisibility(View.VISIBLE);
                    verifiedIcon.setImageResource(R.mipmap.vip_red);
                    userNameView.setTextColor(context.getResources().getColor(R.color.color_D03731));
                    followView.setTextColor(context.getResources().getColor(R.color.color_D03731));
                    followView.setBackground(context.getDrawable(R.drawable.shape_round_line_red));
                    break;
            }
            //关注信息
            if (UserPrefs.getInstance().getUserId() == bean.getAuthorId()) {
                followView.setVisibility(View.GONE);
            } else {
                followView.setVisibility(View.VISIBLE);
                // The unfollowed colours come from the identity block above; the text is set here,
                // since a recycled row may still show the followed text.
                if (bean.isFollowed()) {
                    followView.setText(context.getResources().getString(R.string.already_follow));
                    followView.setTextColor(context.getResources().getColor(R.color.color_8C8C8C));
                    followView.setBackground(context.getDrawable(R.drawable.shape_round_line_grey));
                } else {
                    followView.setText(context.getResources().getString(R.string.not_follow));
                }
            }
            // Name, time and content are set after the styling, so only their text changes here;
            // their colours come from the blocks above.
            userNameView.setText(bean.getAuthor());
            timeView.setText(bean.getPublishTimeInfo());
            contentView.setText(bean.getTitle());
            // A null or empty title hides the content view instead of showing it empty.
            if (TextUtils.isEmpty(bean.getTitle())) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
            }
            // A video URL takes priority over images, so a post with a video and three images
            // shows only the video cover, play icon and duration. Without a video, no images hides
            // the whole media area, one image shows it large, and two or more use the grid.
            if (TextUtils.isEmpty(bean.getVideoUrl())) {
                //无视频
                if (images == null || images.size() == 0) {
                    //无图
                    imageVideoBody.setVisibility(View.GONE);
                    imagesGrid.setVisibility(View.GONE);
                    bigImageView.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                    videoTimeView.setVisibility(View.GONE);
                } else if (images.size() == 1) {
                    //有一张图片
                    imageVideoBody.setVisibility(View.VISIBLE);
                    imagesGrid.setVisibility(View.GONE);
                    bigImageView.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.GONE);
                    videoTimeView.setVisibility(View.GONE);
                    // With exactly one image the large view is used, loaded from the first entry.
                    ImageLoader.load(context, images.get(0), bigImageView);
                } else {
                    //有多张图片
                    imageVideoBody.setVisibility(View.VISIBLE);
                    imagesGrid.setVisibility(View.VISIBLE);
                    bigImageView.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                    videoTimeView.setVisibility(View.GONE);
                    // The full image list is passed to the grid here, with no cap at three as in
                    // NewsThreeImageHolder.
                    OneImageAdapter oneImgAdapter = new OneImageAdapter(images, context);
                    imagesGrid.setAdapter(oneImgAdapter);
                }
            } else {
                //有视频
                imageVideoBody.setVisibility(View.VISIBLE);
                imagesGrid.setVisibility(View.GONE);
                bigImageView.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                videoTimeView.setVisibility(View.VISIBLE);
                videoTimeView.setText(bean.getVideoDurationInfo());
                // The large view shows the bean's video image as cover, and the play icon and
                // duration label are made visible.
                ImageLoader.load(context, bean.getVideoImage(), bigImageView);
            }

            // Visibility is toggled on the whole comment container here, so the icon and count are
            // hidden together.
            if (bean.isCommentable()) {//含有评论
                commentCountView.setText("" + bean.getCommentCountInfo());
                commentContainer.setVisibility(View.VISIBLE);
            } else {
                //不含有评论
                commentContainer.setVisibility(View.GONE);
            }
            if (bean.isLikeable()) {
                likeCountView.setText(bean.getLikeCountInfo());
                thumbsUpContainer.setVisibility(View.VISIBLE);

                // Only the container's visibility depends on isLikeable; when likes are shown, the
                // heart image follows isLiked as in the other holders.
                if (bean.isLiked()) {
                    likeIcon.setImageResource(R.mipmap.heart_red);
                } else {
                    likeIcon.setImageResource(R.mipmap.heart_empty);
                }
            } else {
                thumbsUpContainer.setVisibility(View.GONE);
            }

        }

    }
}
