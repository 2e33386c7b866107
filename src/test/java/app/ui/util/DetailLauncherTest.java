/*
 * Calls DetailLauncher from a plain activity and reads back the intent it started through NewsUi,
 * which records started intents and names their target class. The datasource picks the screen.
 * Datasources 1 and 5 open NewsDetailActivity, 2 opens VideoDetailActivity and 3 opens
 * MomentsDetailActivity, each with int datasource and beanId extras. Datasource 4, or a bean that
 * carries an open url, opens MyWebViewActivity, with the datasource as a string instead.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Intent;

import com.elvitro.hiproj.android.activity.MomentsDetailActivity;
import com.elvitro.hiproj.android.activity.MyWebViewActivity;
import com.elvitro.hiproj.android.activity.NewsDetailActivity;
import com.elvitro.hiproj.android.activity.VideoDetailActivity;
import com.elvitro.hiproj.android.bean.NewsListBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.NewsUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DetailLauncherTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears intents recorded by earlier tests, so nextStarted returns only the ones this test
        // starts.
        NewsUi.clearStarted();
    }

    /**
     * Opens a detail and returns the intent that was started, or null when none was started; the
     * datasource 9 case relies on that null.
     */
    private Intent open(int datasource, int id, String openUrl) {
        DetailLauncher.openDetail(activity, datasource, id, openUrl, "title");
        return NewsUi.nextStarted();
    }

    @Test
    public void datasourcePicksTheDetailScreenWithIntExtras() {
        // Indexed by datasource. Indexes 0 and 4 are null and never read in the loop, because
        // datasource 4 goes to the web screen.
        Class<?>[] screens = {null, NewsDetailActivity.class, VideoDetailActivity.class,
                MomentsDetailActivity.class, null, NewsDetailActivity.class};
        for (int datasource : new int[]{1, 2, 3, 5}) {
            // Datasource 1 gets a null openUrl and the others get an empty one, and neither value
            // sends the call to the web screen. For example, datasource 3 expects
            // MomentsDetailActivity with beanId 43.
            Intent intent = open(datasource, 40 + datasource, datasource == 1 ? null : "");
            assertEquals(screens[datasource].getName(), NewsUi.target(intent));
            assertEquals(datasource, intent.getIntExtra("datasource", -1));
            assertEquals(40 + datasource, intent.getIntExtra("beanId", -1));
        }
        // A datasource with no detail screen opens nothing.
        assertNull(open(9, 1, ""));
    }

    @Test
    public void webItemsAndOpenUrlsGoToTheWebScreenWithStringDatasource() {
        Intent web = open(4, 17, "http://127.0.0.1/page");
        assertEquals(MyWebViewActivity.class.getName(), NewsUi.target(web));
        assertEquals("4", web.getStringExtra("datasource"));
        assertEquals("http://127.0.0.1/page", web.getStringExtra("openUrl"));
        assertEquals("title", web.getStringExtra("title"));
        // The web screen still receives beanId as an int, while datasource arrives as a string.
        assertEquals(17, web.getIntExtra("beanId", -1));

        // A news bean with an open url goes to the web page too, with the bean's own fields.
        NewsListBean bean = new Gson().fromJson(
                "{\"id\":3,\"datasource\":1,\"openUrl\":\"http://127.0.0.1/x\",\"title\":\"T\"}", NewsListBean.class);
        // Gson fills the bean from JSON with id 3, datasource 1 and an openUrl. Datasource 1 alone
        // would open the news screen, but the url sends the bean to the web screen, with
        // datasource "1".
        DetailLauncher.openDetailFromBean(activity, bean.getDatasource(), bean);
        Intent fromBean = NewsUi.nextStarted();
        assertEquals(MyWebViewActivity.class.getName(), NewsUi.target(fromBean));
        assertEquals("1", fromBean.getStringExtra("datasource"));
        assertEquals("T", fromBean.getStringExtra("title"));
        assertEquals(3, fromBean.getIntExtra("beanId", -1));

        // From a context that is not an activity the screen starts in a new task.
        DetailLauncher.openWebPage(RuntimeEnvironment.getApplication(), 4, "http://127.0.0.1/y", "Y");
        // Only the new-task bit is tested, so other flags may be set as well.
        assertTrue((NewsUi.nextStarted().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
