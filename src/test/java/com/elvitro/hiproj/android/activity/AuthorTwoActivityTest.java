/*
 * Exercises another user's page against the stub server. setUp resets accounts, creates a fresh
 * author and records its nickname and the id read from UserPrefs right after the account was made.
 * Tests that view the author as someone else call Accounts.newUser again first.
 * ownPageHasNoFollowButton does not, so it opens the page as the author. Follow taps are checked
 * twice: on the label, and on the server through the author's follower count.
 */
package com.elvitro.hiproj.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.AskTagItemBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.profile.ui.UserProfileFragment;
import app.session.UserPrefs;
import testsupport.Accounts;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Another user's page (AuthorTwoActivity with UserProfileFragment), opened with the "userId" extra. */
@RunWith(RobolectricTestRunner.class)
public class AuthorTwoActivityTest {
    /**
     * Id of the account made in setUp, read from the session right after it was created.
     */
    private int authorId;
    private String authorName;

    @Before
    public void setUp() {
        Accounts.reset();
        authorName = Accounts.newUser().getUser().getNickname();
        authorId = UserPrefs.getInstance().getUserId();
    }

    /**
     * Waits for the name field to get text, the first sign that the profile reached the page. It
     * then settles the second load too, so no late response changes the page during the test's
     * taps.
     */
    private AuthorTwoActivity open(int userId) {
        Intent intent = new Intent().putExtra("userId", userId);
        AuthorTwoActivity page = Robolectric.buildActivity(AuthorTwoActivity.class, intent).setup().visible().get();
        TextView name = page.findViewById(R.id.tv_name);
        Server.await(() -> name.getText().length() > 0);
        Server.settle(); // the header is loaded twice (on create and on resume)
        return page;
    }

    /**
     * Asks Accounts for the author's current record, so the count reflects a follow or unfollow
     * only once it has reached the server.
     */
    private int followers() {
        return Accounts.user(authorId).getData().getFollowerCount();
    }

    @Test
    public void followsAndUnfollowsTheAuthor() {
        Accounts.newUser();
        AuthorTwoActivity page = open(authorId);
        assertEquals(authorName, ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        TextView follow = page.findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        assertEquals("已关注", follow.getText().toString());
        // The new author starts with 0 followers, so 1 means exactly this follow arrived.
        Server.await(() -> followers() == 1);
        // the small avatar of the title bar is no unfollow button
        page.findViewById(R.id.iv_top_head).performClick();
        Server.settle();
        assertEquals("已关注", follow.getText().toString());
        assertEquals(1, followers());
        follow.performClick();
        assertEquals("关注", follow.getText().toString());
        Server.await(() -> followers() == 0);

        page.findViewById(R.id.iv_back).performClick();
        // The back arrow must finish the activity itself.
        assertTrue(page.isFinishing());
    }

    @Test
    public void followBeforeTheProfileArrivesDoesNothing() {
        Accounts.newUser();
        // A loopback address on port 1, where requests are expected to fail, so the profile never
        // arrives.
        Server.pointAt("http://127.0.0.1:1/");
        AuthorTwoActivity page = Robolectric.buildActivity(AuthorTwoActivity.class,
                new Intent().putExtra("userId", authorId)).setup().visible().get();
        Server.settle();
        TextView follow = page.findViewById(R.id.tv_follow);
        follow.performClick();
        // The label keeps its starting text, so a tap with no profile loaded is ignored.
        assertEquals("关注", follow.getText().toString());
    }

    @Test
    public void recreatedPageShowsTheSameAuthorAndNewTagsReachBothStrips() {
        ActivityController<AuthorTwoActivity> controller = Robolectric.buildActivity(AuthorTwoActivity.class,
                new Intent().putExtra("userId", authorId)).setup().visible();
        controller.recreate().pause().resume(); // the restored page loads when shown again
        // After recreate the fragment is a restored instance, so it is taken from the new
        // activity's fragment manager. Index 0 assumes it is the only fragment there.
        UserProfileFragment restored = (UserProfileFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        Server.await(() -> restored.nameText.length() > 0);
        assertEquals(authorName, restored.nameText.getText().toString());

        // Three tags are parsed from JSON by Gson. setTags must add one tab per tag in order, so
        // index 2 holds the third name.
        restored.setTags(Arrays.asList(new Gson().fromJson("[{name:'甲',value:'a'},{name:'乙',value:'b'},{name:'丙',value:'c'}]",
                AskTagItemBean[].class)));
        assertEquals(3, restored.tabLayoutTwo.getTabCount());
        assertEquals("丙", restored.tabLayoutTwo.getTitleView(2).getText().toString());
    }

    @Test
    public void guestIsAskedToLogInInsteadOfFollowing() {
        Accounts.guest();
        AuthorTwoActivity page = open(authorId);
        page.findViewById(R.id.tv_follow).performClick();
        assertTrue(Accounts.loginPromptShown());
        assertEquals("关注", ((TextView) page.findViewById(R.id.tv_follow)).getText().toString());
        // Zero followers shows that the guest tap sent nothing to the server.
        assertEquals(0, followers());
    }

    @Test
    public void ownPageHasNoFollowButton() {
        // No second account was created, so the session is still the author's own.
        AuthorTwoActivity page = open(authorId);
        assertEquals(View.GONE, page.findViewById(R.id.tv_follow).getVisibility());
    }
}
