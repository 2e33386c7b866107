/*
 * Builds the Intent for a feed item and starts it. openDetail checks for the web case first, then
 * picks the native screen by datasource and passes datasource and id as extras; openWebPage also
 * passes the url and title. Every path ends in start, which adds FLAG_ACTIVITY_NEW_TASK when the
 * context is not an Activity.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvitro.hiproj.android.activity.MomentsDetailActivity;
import com.elvitro.hiproj.android.activity.MyWebViewActivity;
import com.elvitro.hiproj.android.activity.NewsDetailActivity;
import com.elvitro.hiproj.android.activity.VideoDetailActivity;
import com.elvitro.hiproj.android.bean.NewsListBean;

/**
 * Opens the detail screen for a feed item by its datasource: 1 news and 5 gallery go to the news
 * detail, 2 to the video detail, 3 to the moments detail. Datasource 4, or any item with an open
 * url, goes to the web page screen.
 */
public class DetailLauncher {

    /**
     * bean must not be null; the id, open url and title come from it, while the datasource comes
     * from the caller.
     */
    public static void openDetailFromBean(Context context, int datasource, NewsListBean bean) {
        openDetail(context, datasource, bean.getId(), bean.getOpenUrl(), bean.getTitle());
    }

    public static void openDetail(Context context, int datasource, int dataId, String openUrl, String title) {
        // Checked before the switch, so an item with datasource 2 and a non-empty openUrl still
        // opens the web page, not the video detail.
        if (datasource == 4 || !TextUtils.isEmpty(openUrl)) {
            openWebPage(context, datasource, openUrl, title, dataId);
            return;
        }
        Class<?> target;
        switch (datasource) {
            case 1:
            case 5:
                target = NewsDetailActivity.class;
                break;
            case 2:
                target = VideoDetailActivity.class;
                break;
            case 3:
                target = MomentsDetailActivity.class;
                break;
            default:
                // An unknown datasource has no detail screen.
                return;
        }
        Intent intent = new Intent(context, target);
        intent.putExtra("datasource", datasource);
        intent.putExtra("beanId", dataId);
        start(context, intent);
    }

    /**
     * Public entry for a plain link; beanId is sent as 0 since there is no feed item.
     */
    public static void openWebPage(Context context, int datasource, String url, String title) {
        openWebPage(context, datasource, url, title, 0);
    }

    private static void openWebPage(Context context, int datasource, String url, String title, int dataId) {
        // The web screen reads datasource as a String.
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra("datasource", "" + datasource);
        intent.putExtra("openUrl", url);
        intent.putExtra("title", title);
        intent.putExtra("beanId", dataId);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, needs a new
        // task; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
