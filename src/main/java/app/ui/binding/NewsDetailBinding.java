/*
 * Binds the activity_news_detail layout to a MyRelativeLayout root and nine child views, among
 * them a title bar, a scroll view, a refresh layout and a WebView. bind casts the root first, then
 * looks up each id in turn inside a labelled block. The first null breaks out to a
 * NullPointerException that names that id's resource. Only when all nine are found does it
 * construct the binding, with bodyLayout and the root being the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.myview.ListeningScrollView;
import com.elvitro.hiproj.android.myview.MyRelativeLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class NewsDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills this field and bodyLayout with one object.
     */
    @NonNull
    private final MyRelativeLayout rootLayout;
    /**
     * 主体 body
     */
    @NonNull
    public final MyRelativeLayout bodyLayout;
    /**
     * Resolved from cl_title_body.
     */
    @NonNull
    public final ConstraintLayout titleLayout;
    /**
     * 返回图片
     */
    @NonNull
    public final ImageView backImage;
    /**
     * Resolved from iv_more.
     */
    @NonNull
    public final ImageView moreImage;
    /**
     * Resolved from lsl_roll_body.
     */
    @NonNull
    public final ListeningScrollView scrollView;
    /**
     * Resolved from srl_refresh_body.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    /**
     * 文章标题
     */
    @NonNull
    public final TextView titleText;
    /**
     * Resolved from tv_time.
     */
    @NonNull
    public final TextView timeText;
    /**
     * 顶部文章标题
     */
    @NonNull
    public final TextView topTitleText;
    /**
     * 文章主体内容
     */
    @NonNull
    public final WebView webView;

    /**
     * Private; bind is the only caller and passes only views it has checked against null.
     */
    private NewsDetailBinding(@NonNull MyRelativeLayout rootView, @NonNull MyRelativeLayout bodyLayout,
                              @NonNull ConstraintLayout titleLayout, @NonNull ImageView backImage,
                              @NonNull ImageView moreImage, @NonNull ListeningScrollView scrollView,
                              @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView titleText,
                              @NonNull TextView timeText, @NonNull TextView topTitleText, @NonNull WebView webView) {
        this.rootLayout = rootView;
        this.bodyLayout = bodyLayout;
        this.titleLayout = titleLayout;
        this.backImage = backImage;
        this.moreImage = moreImage;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.timeText = timeText;
        this.topTitleText = topTitleText;
        this.webView = webView;
    }

    @Override
    @NonNull
    public MyRelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static NewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Uses parent only for layout params during inflation; the root joins parent only when
     * attachToParent is true, and binding follows the add.
     */
    @NonNull
    public static NewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_news_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The cast happens before any lookup, so a root of another type throws
            // ClassCastException rather than the missing-view error.
            MyRelativeLayout bodyLayout = (MyRelativeLayout) rootView;

            // Checks run in this order and id is updated before each lookup, so the error names
            // the first missing view. For example, with both tv_time and wb_text absent, the
            // message names tv_time.
            id = R.id.cl_title_body;
            ConstraintLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView backImage = rootView.findViewById(id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView moreImage = rootView.findViewById(id);
            if (moreImage == null) {
                break missingId;
            }

            id = R.id.lsl_roll_body;
            ListeningScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.srl_refresh_body;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The article title comes from tv_text_title and the top title from tv_top_title, two
            // separate views.
            id = R.id.tv_text_title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.tv_top_title;
            TextView topTitleText = rootView.findViewById(id);
            if (topTitleText == null) {
                break missingId;
            }

            // wb_text is the last check, so when it fails every other view is already known to be
            // present.
            id = R.id.wb_text;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // bodyLayout is the root again, so bodyLayout and getRoot() return the same
            // view.
            return new NewsDetailBinding((MyRelativeLayout) rootView, bodyLayout, titleLayout, backImage,
                    moreImage, scrollView, refreshLayout, titleText, timeText, topTitleText, webView);
        }
        // getResourceName turns the numeric id into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
