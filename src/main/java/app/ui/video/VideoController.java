package app.ui.video;

import android.content.Context;

import xyz.doikki.videocontroller.StandardVideoController;

/**
 * dkplayer-ui's StandardVideoController; setTitle adds its default components with the title bar.
 */
public class VideoController extends StandardVideoController {

    public VideoController(Context context) {
        super(context);
    }

    public void setTitle(String title, boolean isLive) {
        addDefaultControlComponent(title, isLive);
    }
}
