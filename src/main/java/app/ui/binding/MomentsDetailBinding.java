package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.myview.ListeningScrollView;
import com.elvitro.hiproj.android.myview.MyGridView;
import com.elvitro.hiproj.android.myview.MyRelativeLayout;
import com.elvitro.hiproj.android.myview.imagewatcher.ImageWatcher;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shehuan.niv.NiceImageView;

/**
 * 好友圈详情页
 */
public final class MomentsDetailBinding implements ViewBinding {
    /**
     * The root view returned by getRoot. bodyLayout refers to the same MyRelativeLayout, because
     * bind passes the root for both.
     */
    @NonNull
    private final MyRelativeLayout rootLayout;

    /**
     * 主体 body
     */
    @NonNull
    public final MyRelativeLayout bodyLayout;
    @NonNull
    public final ConstraintLayout titleBody;
    @NonNull
    public final ConstraintLayout topHeadBody;
    @NonNull
    public final MyGridView imageGrid;
    /**
     * 返回
     */
    @NonNull
    public final ImageView backImage;
    /**
     * 单图 view
     */
    @NonNull
    public final NiceImageView bigImage;
    /**
     * 用户头像
     */
    @NonNull
    public final ImageView headImage;
    @NonNull
    public final ImageView moreImage;
    /**
     * 认证图标
     */
    @NonNull
    public final ImageView renzhengImage;
    @NonNull
    public final ImageView topHeadImage;
    @NonNull
    public final ListeningScrollView rollScrollView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    /**
     * 关注
     */
    @NonNull
    public final TextView followText;
    /**
     * 顶部关注
     */
    @NonNull
    public final TextView followTopText;
    /**
     * 文字主体内容
     */
    @NonNull
    public final TextView momentsText;
    @NonNull
    public final TextView timeText;
    /**
     * 用户昵称
     */
    @NonNull
    public final TextView userNameText;

    /**
     * 图片查看放大
     */
    @NonNull
    public final ImageWatcher imageWatcher;

    /**
     * Takes the views exactly as bind found them. It is reached only through bind, which passes
     * only non-null views and the root as both of the first two arguments.
     */
    private MomentsDetailBinding(@NonNull MyRelativeLayout rootView, @NonNull MyRelativeLayout bodyLayout,
                                 @NonNull ConstraintLayout titleBody, @NonNull ConstraintLayout topHeadBody,
                                 @NonNull MyGridView imageGrid, @NonNull ImageView backImage,
                                 @NonNull NiceImageView bigImage, @NonNull ImageView headImage,
                                 @NonNull ImageView moreImage, @NonNull ImageView renzhengImage,
                                 @NonNull ImageView topHeadImage,
                                 @NonNull ListeningScrollView rollScrollView,
                                 @NonNull SmartRefreshLayout refreshLayout,
                                 @NonNull TextView followText, @NonNull TextView followTopText,
                                 @NonNull TextView momentsText, @NonNull TextView timeText,
                                 @NonNull TextView userNameText, @NonNull ImageWatcher imageWatcher) {
        this.rootLayout = rootView;
        this.bodyLayout = bodyLayout;
        this.titleBody = titleBody;
        this.topHeadBody = topHeadBody;
        this.imageGrid = imageGrid;
        this.backImage = backImage;
        this.bigImage = bigImage;
        this.headImage = headImage;
        this.moreImage = moreImage;
        this.renzhengImage = renzhengImage;
        this.topHeadImage = topHeadImage;
        this.rollScrollView = rollScrollView;
        this.refreshLayout = refreshLayout;
        this.followText = followText;
        this.followTopText = followTopText;
        this.momentsText = momentsText;
        this.timeText = timeText;
        this.userNameText = userNameText;
        this.imageWatcher = imageWatcher;
    }

    /**
     * Returns the root typed as MyRelativeLayout rather than View, so callers need no cast.
     */
    @Override
    @NonNull
    public MyRelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    @NonNull
    public static MomentsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or addView throws
     * NullPointerException.
     */
    @NonNull
    public static MomentsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false even when attaching. The parent still supplies layout
        // params, and the inflater returns the layout root itself rather than the parent, which
        // bind needs.
        View root = inflater.inflate(R.layout.activity_moments_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated activity_moments_detail tree. Throws ClassCastException if the
     * root is not a MyRelativeLayout, or NullPointerException naming the first missing id.
     */
    @NonNull
    public static MomentsDetailBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of the wrong type fails before any missing
        // view is reported.
        MyRelativeLayout rootView_ = (MyRelativeLayout) rootView;
        // id of the view currently looked up, reported if it is missing
        int id = R.id.cl_title_body;
        // Lookups nest in field order and the first null ends the chain. If several views are
        // absent, only the earliest missing id is reported.
        ConstraintLayout cl_title_body_ = rootView.findViewById(R.id.cl_title_body);
        if (cl_title_body_ != null) {
            id = R.id.cl_top_head_body;
            ConstraintLayout cl_top_head_body_ = rootView.findViewById(R.id.cl_top_head_body);
            if (cl_top_head_body_ != null) {
                id = R.id.gv_image_body;
                MyGridView gv_image_body_ = rootView.findViewById(R.id.gv_image_body);
                if (gv_image_body_ != null) {
                    id = R.id.iv_back;
                    ImageView iv_back_ = rootView.findViewById(R.id.iv_back);
                    if (iv_back_ != null) {
                        id = R.id.iv_big_image;
                        NiceImageView iv_big_image_ = rootView.findViewById(R.id.iv_big_image);
                        if (iv_big_image_ != null) {
                            id = R.id.iv_head;
                            ImageView iv_head_ = rootView.findViewById(R.id.iv_head);
                            if (iv_head_ != null) {
                                id = R.id.iv_more;
                                ImageView iv_more_ = rootView.findViewById(R.id.iv_more);
                                if (iv_more_ != null) {
                                    id = R.id.iv_renzheng;
                                    ImageView iv_renzheng_ = rootView.findViewById(R.id.iv_renzheng);
                                    if (iv_renzheng_ != null) {
                                        id = R.id.iv_top_head;
                                        ImageView iv_top_head_ = rootView.findViewById(R.id.iv_top_head);
                                        if (iv_top_head_ != null) {
                                            id = R.id.lsl_roll_body;
                                            ListeningScrollView lsl_roll_body_ = rootView.findViewById(R.id.lsl_roll_body);
                                            if (lsl_roll_body_ != null) {
                                                id = R.id.srl_refresh_body;
                                                SmartRefreshLayout srl_refresh_body_ = rootView.findViewById(R.id.srl_refresh_body);
                                                if (srl_refresh_body_ != null) {
                                                    id = R.id.tv_follow;
                                                    TextView tv_follow_ = rootView.findViewById(R.id.tv_follow);
                                                    if (tv_follow_ != null) {
                                                        id = R.id.tv_follow_top;
                                                        TextView tv_follow_top_ = rootView.findViewById(R.id.tv_follow_top);
                                                        if (tv_follow_top_ != null) {
                                                            id = R.id.tv_moments_text;
                                                            TextView tv_moments_text_ = rootView.findViewById(R.id.tv_moments_text);
                                                            if (tv_moments_text_ != null) {
                                                                id = R.id.tv_time;
                                                                TextView tv_time_ = rootView.findViewById(R.id.tv_time);
                                                                if (tv_time_ != null) {
                                                                    id = R.id.tv_user_name;
                                                                    TextView tv_user_name_ = rootView.findViewById(R.id.tv_user_name);
                                                                    if (tv_user_name_ != null) {
                                                                        id = R.id.v_image_watcher;
                                                                        ImageWatcher v_image_watcher_ = rootView.findViewById(R.id.v_image_watcher);
                                                                        if (v_image_watcher_ != null) {
                                                                            // The root is passed twice, once as the binding root
                                                                            // and once as bodyLayout.
                                                                            return new MomentsDetailBinding((MyRelativeLayout) rootView,
                                                                                    rootView_, cl_title_body_,
                                                                                    cl_top_head_body_, gv_image_body_,
                                                                                    iv_back_, iv_big_image_,
                                                                                    iv_head_, iv_more_, iv_renzheng_,
                                                                                    iv_top_head_, lsl_roll_body_,
                                                                                    srl_refresh_body_, tv_follow_,
                                                                                    tv_follow_top_, tv_moments_text_,
                                                                                    tv_time_, tv_user_name_, v_image_watcher_);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that failed. getResourceName turns it into a full name of the
        // form package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here makes a layout without a required view fail at bind time, not later at the
        // first use of a @NonNull field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
