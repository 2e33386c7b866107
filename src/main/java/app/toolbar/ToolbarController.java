/*
 * Applies a ToolbarBuilder to real toolbar views and routes clicks to a ToolbarListener. setConfig
 * must come before bind, which copies the views from the config, applies title, subtitle,
 * visibility and icon, then attaches click handlers. The public setters can be called again later
 * and skip any view that is null. Since the handlers read the listener field at click time,
 * setListener works before or after bind.
 */
package app.toolbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class ToolbarController {

    public ToolbarBuilder config;

    public Toolbar toolbar;

    public RelativeLayout toolbarLayout;

    public ToolbarProvider.ToolbarListener listener;

    public TextView subtitleView;

    public TextView titleView;

    public ImageView backIconView;


    public ToolbarBuilder getConfig() {
        return config;
    }

    public void setConfig(ToolbarBuilder config) {
        this.config = config;
    }

    /**
     * Throws if config is null, or if the subtitle view or toolbar layout is null, because the
     * handlers below are attached without null checks.
     */
    public void bind() {

        toolbar = config.getToolbar();

        titleView = config.getTitleView();

        subtitleView = config.getSubtitleView();

        backIconView = config.getBackIconView();

        toolbarLayout = config.getToolbarLayout();

        setTitle(config.getTitle());

        setSubtitle(config.getSubtitle());

        setToolbarVisible(config.isShowToolbar());

        setBackIconVisible(config.isShowBackIcon());

        setBackIconRes(config.getBackIconRes());

        subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onSubtitleClick();
                }
            }
        });

        // The whole layout is the back target, and it only reports a back click while the back
        // icon is VISIBLE.
        toolbarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener&& backIconView.getVisibility() == View.VISIBLE) {
                    listener.onBackIconClick();
                }
            }
        });

    }

    public void setBackIconVisible(boolean visible) {

        if (null != backIconView) {
            if (visible) {
                backIconView.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE also frees the space the icon took in the layout.
                backIconView.setVisibility(View.GONE);
            }
        }

    }

    public void setToolbarVisible(boolean visible) {

        if (null != toolbar) {
            if (visible) {
                toolbar.setVisibility(View.VISIBLE);
            } else {
                toolbar.setVisibility(View.GONE);
            }
        }

    }

    public void setBackIconRes(int resId) {

        // Zero or negative ids are skipped, so an unset builder value keeps the current
        // background.
        if (null != backIconView && resId > 0) {

            backIconView.setBackgroundResource(resId);
        }

    }

    public void setListener(ToolbarProvider.ToolbarListener listener) {

        this.listener = listener;

    }

    public void setSubtitle(String subtitle) {

        if (null != subtitleView) {
            subtitleView.setText(subtitle);
        }

    }

    public void setTitle(String title) {

        if (null != titleView) {
            titleView.setText(title);
        }

    }


}
