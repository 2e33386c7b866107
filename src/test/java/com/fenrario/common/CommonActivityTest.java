/*
 * Builds small CommonActivity subclasses under Robolectric, through BaseActivityTwo, and checks
 * the base class's setup: toolbar binding, presenter and fragment creation, the exit prompt, and
 * the switch to MainActivity when the app status is 0. Screen builds its views in code and hands
 * them to a ToolbarController, through which the base class drives title, subtitle, visibility and
 * back clicks. Tests read Screen's package-private views and flags directly, and the static tip
 * decides, before the screen exists, whether back asks first.
 */
package com.fenrario.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.activity.MainActivity;
import com.elvitro.hiproj.android.base.BaseActivityTwo;
import com.fenrario.common.base.BaseFragment2;
import com.fenrario.common.base.BasePresenter;
import com.fenrario.common.base.BaseView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.status.AppStatusManager;
import app.toolbar.ToolbarBuilder;
import app.toolbar.ToolbarController;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CommonActivity as a subclass (here through BaseActivityTwo) extends it: toolbar through app.toolbar, presenter, fragment container, exit prompt. */
@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {

    /**
     * An empty presenter is enough; the tests only check which view it is attached to.
     */
    public static class Presenter extends BasePresenter<BaseView> {
    }

    /**
     * A minimal fragment so createFragment has something to put into the container; it needs no
     * presenter or view.
     */
    public static class Page extends BaseFragment2<BaseView, Presenter> {
        @Override public int getLayoutId() { return R.layout.empty_view; }
        @Override public Presenter createPresenter() { return null; }
        @Override public BaseView createView() { return null; }
        @Override public void init() { }
    }

    public static class Screen extends BaseActivityTwo<BaseView, Presenter> {
        TextView title;
        TextView subtitle;
        Toolbar toolbar;
        boolean inited;
        /**
         * Static because Robolectric creates the screen, so a test sets it before building; setUp
         * clears it so no test inherits a prompt.
         */
        static String tip;

        @Override public int getLayoutId() { return 0; }

        @Override
        public void initViewBinding() {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            toolbar = new Toolbar(this);
            RelativeLayout bar = new RelativeLayout(this);
            ImageView back = new ImageView(this);
            title = new TextView(this);
            subtitle = new TextView(this);
            bar.addView(back);
            bar.addView(title);
            bar.addView(subtitle);
            toolbar.addView(bar);
            FrameLayout container = new FrameLayout(this);
            // The created fragment is found by this id, so the container must carry it.
            container.setId(R.id.fragment_container);
            root.addView(toolbar);
            root.addView(container);
            setContentView(root);
            ToolbarController controller = new ToolbarController();
            // Visibility and back-icon settings come from the screen's own hooks, so subclass
            // overrides still decide them.
            controller.setConfig(new ToolbarBuilder().setToolbar(toolbar).setToolbarLayout(bar).setBackIconView(back)
                    .setTitleView(title).setSubtitleView(subtitle).setTitle("标题")
                    .setShowToolbar(isShowToolbar()).setShowBackIcon(isShowBackIcon()).setBackIconRes(getBackIcon()));
            controller.bind();
            controller.setListener(this);
            // Stores the controller with the base class, which is where setTitle, toolbarHide and
            // getToolbarStatus reach it.
            setToolbarStatus(controller);
        }

        @Override public void init() { inited = true; }
        /**
         * Returning the screen itself makes it the view the presenter is attached to.
         */
        @Override public BaseView createView() { return this; }
        @Override public Presenter createPresenter() { return new Presenter(); }
        @Override public BaseFragment2 createFragment() { return new Page(); }
        /**
         * A null tip means back closes at once; any text turns on the confirm dialog.
         */
        @Override public boolean isShowFinishTipDialog() { return tip != null; }
        @Override public String getTipMessage() { return tip; }
    }

    @Before
    public void setUp() {
        Server.start();
        // Status 2 is the normal-start path; the restore test sets 0 itself.
        AppStatusManager.getInstance().setStatus(2);
        Screen.tip = null;
    }

    @Test
    public void toolbarTakesTitleSubtitleVisibilityAndBackClick() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals("标题", screen.title.getText().toString());
        assertEquals(View.VISIBLE, screen.toolbar.getVisibility());
        // setTitle and setSubTitle go through the stored controller to the TextViews built in
        // initViewBinding.
        screen.setTitle("新闻");
        screen.setSubTitle("本地");
        assertEquals("新闻", screen.title.getText().toString());
        assertEquals("本地", screen.subtitle.getText().toString());
        screen.toolbarHide();
        assertEquals(View.GONE, screen.toolbar.getVisibility());
        screen.toolbarShow();
        assertEquals(View.VISIBLE, screen.toolbar.getVisibility());
        // a click on the bar is a back click while the back icon shows
        screen.getToolbarStatus().toolbarLayout.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void presenterAndFragmentAreSetUpAndIntentExtrasBecomeArguments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra("tagSource", "1");
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class, intent).setup();
        Screen screen = controller.get();
        assertTrue(screen.inited);
        // createPresenter's result is attached to createView's result, which is the screen itself.
        assertSame(screen, screen.getPresenter().getView());
        BaseFragment2 page = (BaseFragment2) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof Page);
        // Intent extras are copied into the fragment's arguments, so the page sees tagSource
        // without reading the activity.
        assertEquals("1", page.getArguments().getString("tagSource"));
        Presenter presenter = screen.getPresenter();
        controller.destroy();
        // Destroying the screen detaches the view from the presenter, so a late callback finds no
        // view.
        assertNull(presenter.getView());
    }

    @Test
    public void backAsksFirstWhenTheScreenWantsATip() {
        Screen.tip = "内容未保存";
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.onBackPressed();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("内容未保存，确定要退出吗？", dialog.getContentView().getText().toString());
        assertFalse(screen.isFinishing());
        // NEGATIVE dismisses the dialog and keeps the screen; the next back builds a new dialog,
        // which is why the latest one is looked up again.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void restoredProcessOpensTheMainScreenInsteadOfSettingUp() {
        AppStatusManager.getInstance().setStatus(0);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("KEY_HOME_ACTION", 0));
        // On the restore path init and createPresenter are skipped entirely.
        assertFalse(screen.inited);
        assertNull(screen.getPresenter());
    }

    @Test
    public void webPageWithoutToolbarKeepsTheTitleExtra() {
        Bundle extras = new Bundle();
        extras.putString("url", "about:blank");
        extras.putString("title", "服务协议");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtras(extras);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // WebViewActivity shows no toolbar, yet the title extra is still kept and returned by
        // getToolbarTitle.
        assertEquals("服务协议", page.getToolbarTitle());
    }
}
