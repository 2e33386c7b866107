/*
 * Wraps the inflated activity_moments_detail layout and holds direct, non-null references to its
 * root and seventeen child views. The inflate overloads build the view tree and hand it to bind.
 * bind casts the root to MyRelativeLayout, then resolves each child by id in a fixed nested order,
 * and constructs the binding only when every lookup succeeded. When any lookup returns null,
 * control falls out of the nesting and a NullPointerException names the resource of the id being
 * checked at that moment.
 */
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
     * Returned by getRoot; bind passes the same cast root for this field and for bodyLayout, so
     * both refer to one view.
     */
    @NonNull
    private final MyRelativeLayout rootLayout;

    /**
     * 主体 body
     */
    @NonNull
    public final MyRelativeLayout bodyLayout;
    /**
     * Resolved from cl_title_body, the first id bind checks.
     */
    @NonNull
    public final ConstraintLayout titleBody;
    /**
     * Resolved from cl_top_head_body; it is looked up only after the title body was found.
     */
    @NonNull
    public final ConstraintLayout topHeadBody;
    /**
     * Resolved from gv_image_body.
     */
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
    /**
     * Resolved from iv_more.
     */
    @NonNull
    public final ImageView moreImage;
    /**
     * 认证图标
     */
    @NonNull
    public final ImageView renzhengImage;
    /**
     * Resolved from iv_top_head.
     */
    @NonNull
    public final ImageView topHeadImage;
    /**
     * Resolved from lsl_roll_body.
     */
    @NonNull
    public final ListeningScrollView rollScrollView;
    /**
     * Resolved from srl_refresh_body.
     */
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
    /**
     * Resolved from tv_time.
     */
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
     * Private, so instances only come from bind, which has already checked every child argument
     * against null; the constructor itself stores the references without any checks.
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
     * Returns the cast root view passed to bind, which is also held in bodyLayout.
     */
    @Override
    @NonNull
    public MyRelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container and is not placed in any view tree.
     */
    @NonNull
    public static MomentsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout params, then adds the
     * root itself when attachToParent is true. Binding runs after the add, so a missing-view error
     * is thrown with the root already inside parent.
     */
    @NonNull
    public static MomentsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_moments_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups use View.findViewById, which searches the root and all of its descendants, so each
     * id must be unique within the layout for a field to get the intended view.
     */
    @NonNull
    public static MomentsDetailBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a MyRelativeLayout throws
        // ClassCastException even when every child id is present.
        MyRelativeLayout bodyLayout = (MyRelativeLayout) rootView;
        // id of the view currently looked up, reported if it is missing
        int id = R.id.cl_title_body;
        // Every later lookup is nested inside the previous success, so checking stops at the first
        // null and no later view is searched.
        ConstraintLayout titleBody = rootView.findViewById(R.id.cl_title_body);
        if (titleBody != null) {
            // Each step records the next id before looking it up, so on a null result id still
            // names the view that was missing.
            id = R.id.cl_top_head_body;
            ConstraintLayout topHeadBody = rootView.findViewById(R.id.cl_top_head_body);
            if (topHeadBody != null) {
                id = R.id.gv_image_body;
                MyGridView imageGrid = rootView.findViewById(R.id.gv_image_body);
                if (imageGrid != null) {
                    id = R.id.iv_back;
                    ImageView backImage = rootView.findViewById(R.id.iv_back);
                    if (backImage != null) {
                        id = R.id.iv_big_image;
                        NiceImageView bigImage = rootView.findViewById(R.id.iv_big_image);
                        if (bigImage != null) {
                            id = R.id.iv_head;
                            ImageView headImage = rootView.findViewById(R.id.iv_head);
                            if (headImage != null) {
                                id = R.id.iv_more;
                                ImageView moreImage = rootView.findViewById(R.id.iv_more);
                                if (moreImage != null) {
                                    id = R.id.iv_renzheng;
                                    ImageView renzhengImage = rootView.findViewById(R.id.iv_renzheng);
                                    if (renzhengImage != null) {
                                        id = R.id.iv_top_head;
                                        ImageView topHeadImage = rootView.findViewById(R.id.iv_top_head);
                                        if (topHeadImage != null) {
                                            id = R.id.lsl_roll_body;
                                            ListeningScrollView rollScrollView = rootView.findViewById(R.id.lsl_roll_body);
                                            if (rollScrollView != null) {
                                                id = R.id.srl_refresh_body;
                                                SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.srl_refresh_body);
                                                if (refreshLayout != null) {
                                                    id = R.id.tv_follow;
                                                    TextView followText = rootView.findViewById(R.id.tv_follow);
                                                    if (followText != null) {
                                                        id = R.id.tv_follow_top;
                                                        TextView followTopText = rootView.findViewById(R.id.tv_follow_top);
                                                        if (followTopText != null) {
                                                            id = R.id.tv_moments_text;
                                                            TextView momentsText = rootView.findViewById(R.id.tv_moments_text);
                                                            if (momentsText != null) {
                                                                id = R.id.tv_time;
                                                                TextView timeText = rootView.findViewById(R.id.tv_time);
                                                                if (timeText != null) {
                                                                    id = R.id.tv_user_name;
                                                                    TextView userNameText = rootView.findViewById(R.id.tv_user_name);
                                                                    if (userNameText != null) {
                                                                        id = R.id.v_image_watcher;
                                                                        ImageWatcher imageWatcher = rootView.findViewById(R.id.v_image_watcher);
                                                                        if (imageWatcher != null) {
                                                                            // Reached only when all seventeen lookups returned
                                                                            // non-null; rootView is cast a second time here and
                                                                            // is the same object as bodyLayout.
                                                                            return new MomentsDetailBinding((MyRelativeLayout) rootView,
                                                                                    bodyLayout, titleBody,
                                                                                    topHeadBody, imageGrid,
                                                                                    backImage, bigImage,
                                                                                    headImage, moreImage, renzhengImage,
                                                                                    topHeadImage, rollScrollView,
                                                                                    refreshLayout, followText,
                                                                                    followTopText, momentsText,
                                                                                    timeText, userNameText, imageWatcher);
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
        // getResourceName turns the numeric id into its package:id/name form. For example, if
        // tv_follow and tv_time are both absent, checking stops at tv_follow first, so the message
        // names tv_follow.
        String missingId = rootView.getResources().getResourceName(id);
        // This is an unchecked exception, so a caller that does not catch it fails at inflate or
        // bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
