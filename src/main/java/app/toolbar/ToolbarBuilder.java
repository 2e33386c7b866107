/*
 * Mutable holder for the toolbar views and display settings that ToolbarController.bind reads and
 * applies. Each setter returns this so a caller can chain the calls. Nothing is checked here: bind
 * relies on the subtitle view and toolbar layout being set, while the other views may stay null.
 */
package app.toolbar;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class ToolbarBuilder {

    private RelativeLayout toolbarLayout;
    /**
     * Defaults to false, so the toolbar is hidden unless this is set.
     */
    private boolean showToolbar;
    private Toolbar toolbar;
    /**
     * Defaults to false, so the back icon is hidden unless this is set.
     */
    private boolean showBackIcon;
    /**
     * Zero by default; ToolbarController only applies positive values, so an unset icon leaves the
     * view's existing background.
     */
    private int backIconRes;
    private ImageView backIconView;

    /**
     * Title and subtitle are only text; ToolbarController writes them into titleView and
     * subtitleView when those are set.
     */
    private String title;
    private String subtitle;

    private TextView titleView;
    private TextView subtitleView;

    public ToolbarBuilder() {

    }


    public ImageView getBackIconView() {
        return backIconView;
    }

    public ToolbarBuilder setBackIconView(ImageView backIconView) {
        this.backIconView = backIconView;
        return this;
    }

    public RelativeLayout getToolbarLayout() {
        return toolbarLayout;
    }

    public ToolbarBuilder setToolbarLayout(RelativeLayout toolbarLayout) {
        this.toolbarLayout = toolbarLayout;
        return this;
    }

    public int getBackIconRes() {
        return backIconRes;
    }

    public ToolbarBuilder setBackIconRes(int backIconRes) {
        this.backIconRes = backIconRes;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ToolbarBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public ToolbarBuilder setSubtitleView(TextView subtitleView) {
        this.subtitleView = subtitleView;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ToolbarBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ToolbarBuilder setTitleView(TextView titleView) {
        this.titleView = titleView;
        return this;
    }

    public boolean isShowBackIcon() {
        return showBackIcon;
    }

    public ToolbarBuilder setShowBackIcon(boolean showBackIcon) {
        this.showBackIcon = showBackIcon;
        return this;
    }

    public boolean isShowToolbar() {
        return showToolbar;
    }

    public ToolbarBuilder setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
        return this;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ToolbarBuilder setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }
}
