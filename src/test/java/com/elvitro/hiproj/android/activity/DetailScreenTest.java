/*
 * Runs one set of detail-screen checks against the local test server for whichever screen a
 * subclass picks through datasource(), item() and shareButton(). Before each test, setUpSession
 * starts the server and clears the session. Most tests then log in a fresh phone user. start()
 * builds the activity from the intent Details.intent gives, and open() also waits until the detail
 * and the first page of comments are on screen. Results are checked both on the screen and by
 * reading the item and its comments back from the server through Details. Reflection helpers reach
 * private activity fields and the scroll view's listener.
 */
package com.elvitro.hiproj.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.myview.ListeningScrollView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.session.UserPrefs;
import app.status.AppStatusManager;
import testsupport.Accounts;
import testsupport.Details;
import testsupport.NewsUi;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs the news, video and moment detail screens share (each has its own copy of the code):
 * like, comments paged by 10, comment like, sending a comment, a commenter's profile, the share
 * menu, and the login prompt. Each subclass runs them on its screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DetailScreenTest {
    /**
     * Set by every start(), so a second open() in one test replaces the screen with a freshly
     * built activity.
     */
    protected ActivityController<? extends Activity> controller;
    protected Activity activity;
    /**
     * Looked up again on each start(), so it always belongs to the current activity.
     */
    protected RecyclerView list;

    /** The datasource of this screen's items. */
    protected abstract int datasource();

    /** An item of this screen that takes likes and comments. */
    protected abstract int item();

    /** The view that opens the share menu. */
    protected abstract int shareButton();

    /**
     * Runs before every test, so each one begins logged out, with login type false and status 2,
     * whatever an earlier test left behind.
     */
    @Before
    public void setUpSession() {
        Server.start();
        AppStatusManager.getInstance().setStatus(2);
        UserPrefs.getInstance().clearSession();
        UserPrefs.getInstance().setLoginType(false);
    }

    /** Opens the item the way a list tap does, and waits for its detail and comments. */
    protected void open(int id) {
        open(datasource(), id);
    }

    protected void open(int datasource, int id) {
        start(datasource, id);
        // The first page holds at most 10 comments: with 3 comments on the server the wait expects
        // 3 rows, and with 25 it expects 10.
        int comments = Math.min(10, Details.comments(datasource, id).size());
        // Both conditions must hold. A non-empty time text shows the detail has been filled in,
        // and the row count shows the comment page has been listed.
        Server.await(() -> ((TextView) activity.findViewById(R.id.tv_time)).length() > 0
                && list.getAdapter().getItemCount() == comments);
    }

    /** Opens the item the way a list tap does. */
    protected void start(int datasource, int id) {
        Intent intent = Details.intent(datasource, id);
        try {
            // The class comes from the intent's component, so each subclass's screen is built from
            // the same intent a list tap sends; setup() takes the activity through create, start
            // and resume.
            controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            // A screen class named in the intent that cannot be loaded fails the test instead of
            // being skipped.
            throw new AssertionError(e);
        }
        activity = controller.get();
        list = activity.findViewById(R.id.elv_detail_list);
    }

    /**
     * getDeclaredField sees only fields declared on the activity's own class; a name that is not
     * there fails the test with an AssertionError.
     */
    protected Object field(String name) {
        try {
            Field field = activity.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Reports a scroll of the content to the screen, as its scroll view does. */
    protected void scrollTo(int y) {
        try {
            // The listener is private to ListeningScrollView, so the test calls it directly
            // instead of scrolling the view; only the new y is passed and the other offsets are
            // zero.
            Field field = ListeningScrollView.class.getDeclaredField("onScrollListener");
            field.setAccessible(true);
            ((ListeningScrollView.OnScrollListener) field.get(activity.findViewById(R.id.lsl_roll_body)))
                    .onScrollChanged(0, y, 0, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
    }

    protected View rowView(int position, int id) {
        return NewsUi.row(list, position).findViewById(id);
    }

    protected String rowText(int position, int id) {
        return ((TextView) rowView(position, id)).getText().toString();
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Dismissing the dialog leaves the screen with no dialog open for the next step of the test.
     */
    protected void awaitLoginPrompt() {
        Server.await(Accounts::loginPromptShown);
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void likeAndUnlikeChangeTheServersCount() {
        Server.login(NewsUi.newPhone());
        // The count is read from the server before the screen opens, so the +1 and the return to
        // it are measured against the server's own number.
        int before = Details.feed(datasource(), item()).get("likeCount").getAsInt();
        open(item());
        // The label changes at once on the tap, before the server answers; the server's liked flag
        // is then polled separately.
        click(R.id.ll_zan_body);
        assertEquals(activity.getString(R.string.zan_true), text(R.id.tv_zan_text));
        Server.await(() -> Details.feed(datasource(), item()).get("liked").getAsBoolean());
        assertEquals(before + 1, Details.feed(datasource(), item()).get("likeCount").getAsInt());

        open(item()); // opened again, it shows the like; a tap takes it back
        assertEquals(activity.getString(R.string.zan_true), text(R.id.tv_zan_text));
        click(R.id.ll_zan_body);
        assertEquals(activity.getString(R.string.zan_not_true), text(R.id.tv_zan_text));
        Server.await(() -> !Details.feed(datasource(), item()).get("liked").getAsBoolean());
        // Unliking brings the count back to exactly the number read before the first like.
        assertEquals(before, Details.feed(datasource(), item()).get("likeCount").getAsInt());
    }

    @Test
    public void commentsComeInPagesOfTenWithLoadMoreAndRefresh() throws Exception {
        Server.login(NewsUi.newPhone());
        // Eleven more comments guarantee at least two pages, whatever the item already had.
        for (int i = 0; i < 11; i++) {
            Details.comment(datasource(), item(), "page filler " + i);
        }
        JsonArray all = Details.comments(datasource(), item());
        open(item());
        assertEquals(10, list.getAdapter().getItemCount());

        // Pulling with true loads the next page. The list grows to the total or 20, whichever is
        // smaller: with 11 comments, 11 rows.
        Details.pull(activity.findViewById(R.id.srl_refresh_body), true);
        Server.await(() -> list.getAdapter().getItemCount() == Math.min(all.size(), 20));
        // Row 10 is the first row of the second page, and it must match the server's eleventh
        // comment, so the second page follows straight on from the first.
        assertEquals(all.get(10).getAsJsonObject().get("content").getAsString(), rowText(10, R.id.tv_comment_content));

        Details.comment(datasource(), item(), "newest comment");
        // Pulling with false refreshes instead. The extra page is dropped, the list goes back to
        // 10 rows, and the comment just added is first.
        Details.pull(activity.findViewById(R.id.srl_refresh_body), false);
        Server.await(() -> list.getAdapter().getItemCount() == 10
                && rowText(0, R.id.tv_comment_content).equals("newest comment"));
    }

    @Test
    public void aCommentIsSentAndListedButAnEmptyOneIsNot() {
        Server.login(NewsUi.newPhone());
        open(item());
        EditText input = activity.findViewById(R.id.et_comment_bottom_input);
        // The send button is hidden while the input is empty, yet a click on it still runs and
        // shows the empty-comment toast.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_send_true).getVisibility());
        click(R.id.tv_send_true);
        assertEquals("评论不能为空~~", ShadowToast.getTextOfLatestToast());

        int before = Details.comments(datasource(), item()).size();
        // nanoTime makes the text unique, so the match on row 0 cannot come from a comment an
        // earlier test left.
        String text = "comment " + System.nanoTime();
        input.setText(text);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_send_true).getVisibility());
        click(R.id.tv_send_true);
        Server.await(() -> rowText(0, R.id.tv_comment_content).equals(text));
        // The list still caps at 10: if the item already had 10 or more comments, the row count
        // stays 10 after the new one.
        assertEquals(Math.min(10, before + 1), list.getAdapter().getItemCount());
        // Sending clears the input, which hides the send button again.
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_send_true).getVisibility());
        JsonArray server = Details.comments(datasource(), item());
        assertEquals(before + 1, server.size());
        // The server lists comments newest first, the same order the screen shows.
        assertEquals(text, server.get(0).getAsJsonObject().get("content").getAsString());

        NewsUi.row(list, 0).performClick(); // a tap on a comment opens the keyboard on the input
        assertTrue(input.hasFocus());
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void likingACommentChangesItsCountOnTheServer() {
        Server.login(NewsUi.newPhone());
        Details.comment(datasource(), item(), "to be liked");
        // A second fresh user logs in, so the like comes from someone other than the commenter, on
        // a comment with no likes yet.
        Server.login(NewsUi.newPhone());
        open(item());
        rowView(0, R.id.tv_like_text).performClick();
        assertEquals("1", rowText(0, R.id.tv_like_text));
        Server.await(() -> Details.comments(datasource(), item()).get(0).getAsJsonObject().get("liked").getAsBoolean());
        assertEquals(1, Details.comments(datasource(), item()).get(0).getAsJsonObject().get("likeCount").getAsInt());

        // The heart toggles the same like the count text did, so this second tap removes it.
        rowView(0, R.id.iv_like_heart).performClick();
        // With no likes left, the count text shows the word label instead of a number.
        assertEquals("点赞", rowText(0, R.id.tv_like_text));
        Server.await(() -> Details.comments(datasource(), item()).get(0).getAsJsonObject().get("likeCount").getAsInt() == 0);
    }

    @Test
    public void aCommentLikedWhileTheListRefreshesIsTheOneTapped() throws Exception {
        Server.login(NewsUi.newPhone());
        Details.comment(datasource(), item(), "liked during a refresh");
        open(item());
        // The refresh is started but not waited for. The tap below lands on a row while the new
        // page is still loading, and the server must record the like on that comment.
        Details.pull(activity.findViewById(R.id.srl_refresh_body), false);
        rowView(0, R.id.tv_like_text).performClick(); // the new page has not arrived yet
        assertEquals("1", rowText(0, R.id.tv_like_text));
        Server.await(() -> Details.comments(datasource(), item()).get(0).getAsJsonObject().get("liked").getAsBoolean());
    }

    @Test
    public void aCommentersAvatarAndNameOpenTheirProfile() {
        // The commenter's id is kept before the session is cleared, so it can be compared with the
        // extra in the profile intent.
        int commenter = Server.login(NewsUi.newPhone()).getUser().getUserId();
        Details.comment(datasource(), item(), "see my profile");
        UserPrefs.getInstance().clearSession();
        open(item());
        assertEquals(Details.comments(datasource(), item()).get(0).getAsJsonObject().get("nickname").getAsString(),
                rowText(0, R.id.tv_user_name));
        // Avatar and name must each start the profile screen. getNextStartedActivity consumes the
        // intent, so each pass checks only the start its own tap made.
        for (int id : new int[]{R.id.iv_head, R.id.tv_user_name}) {
            rowView(0, id).performClick();
            Intent profile = shadowOf(activity).getNextStartedActivity();
            assertEquals(AuthorTwoActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals(commenter, profile.getIntExtra("userId", 0));
        }
    }

    @Test
    public void theShareMenuHandsTheLinkToTheShareSdkAndCancelCloses() {
        open(item());
        // The share link arrives with the detail, so the menu is used only once shareUrl holds a
        // value.
        Server.await(() -> !"".equals(field("shareUrl")));
        // The activity's own PopupWindow is read by reflection, so its showing state can be
        // checked directly.
        PopupWindow menu = (PopupWindow) field("mShareWindow");
        click(shareButton());
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(menu.isShowing());
        // Cancel closes the menu and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(shareButton());
        menu.getContentView().findViewById(R.id.tv_share).performClick();
        assertFalse(menu.isShowing());
        // Share closes the menu and starts a chooser wrapping an ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must end with the server's base URL, then share/, then the item's id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT),
                send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Server.start().getBaseUrl() + "share/" + item()));
    }

    @Test
    public void anItemTheServerDoesNotKnowShowsNothingAndHasNothingToShare() {
        // start() is used here, not open(), because there is no detail or comment list to wait
        // for.
        start(datasource(), 987654);
        // With no answer to watch for, the test simply lets half a second pass, then checks that
        // the list stayed empty.
        long answered = System.currentTimeMillis() + 500;
        Server.await(() -> System.currentTimeMillis() > answered);
        assertEquals(0, list.getAdapter().getItemCount());
        click(shareButton());
        ((PopupWindow) field("mShareWindow")).getContentView().findViewById(R.id.tv_share).performClick();
        // Share without a link shows a toast and starts nothing.
        assertEquals("未获取到分享内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUnreachableServerIsToldInAToast() {
        // The app is pointed at a local port where no server answers, so the detail request cannot
        // connect.
        Server.pointAt("http://127.0.0.1:1/");
        start(datasource(), item());
        Server.await(() -> "未连接到服务器".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loggedOutLikesAndCommentsAskToLogIn() {
        Server.login(NewsUi.newPhone());
        // A comment is made while logged in, so a row exists for the guest to tap.
        Details.comment(datasource(), item(), "a comment to like");
        Accounts.guest();
        JsonObject before = Details.feed(datasource(), item());
        open(item());
        // Like, comment like and send each have to raise the login prompt on their own.
        click(R.id.ll_zan_body);
        awaitLoginPrompt();
        rowView(0, R.id.tv_like_text).performClick();
        awaitLoginPrompt();
        ((EditText) activity.findViewById(R.id.et_comment_bottom_input)).setText("not sent");
        click(R.id.tv_send_true);
        awaitLoginPrompt();

        // The server's like and comment counts are unchanged, and the comment still has no likes,
        // so none of the guest's actions reached the server.
        JsonObject after = Details.feed(datasource(), item());
        assertEquals(before.get("likeCount"), after.get("likeCount"));
        assertEquals(before.get("commentCount"), after.get("commentCount"));
        assertEquals(0, Details.comments(datasource(), item()).get(0).getAsJsonObject().get("likeCount").getAsInt());
    }
}
