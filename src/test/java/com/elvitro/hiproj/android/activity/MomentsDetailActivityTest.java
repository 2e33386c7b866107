/*
 * Robolectric tests of the moment detail screen, which plug its datasource, item ids and share
 * button into the inherited AuthorDetailScreenTest jobs and add checks of their own. Each test
 * opens a detail with the inherited open or start, then drives views by id through the base
 * class's text, click and scrollTo helpers. The picture tests go from the grid or the single large
 * picture into the ImageWatcher viewer, whose first child is taken to be its ViewPager. Tests that
 * follow the author log a new phone in first.
 */
package com.elvitro.hiproj.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.myview.imagewatcher.ImageWatcher;
import com.google.gson.JsonObject;

import org.junit.Test;

import testsupport.Details;
import testsupport.NewsUi;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Moment detail: author, pictures and the image viewer, following the author, and the shared detail jobs. */
public class MomentsDetailActivityTest extends AuthorDetailScreenTest {

    /**
     * Hooks read by the inherited tests: the datasource and item to open, the share button, an
     * item with an author, and an item owned by the logged-in user.
     */
    @Override
    protected int datasource() {
        return 3;
    }

    @Override
    protected int item() {
        return 19;
    }

    @Override
    protected int shareButton() {
        return R.id.iv_more;
    }

    @Override
    protected int authoredItem() {
        return 18;
    }

    @Override
    protected int ownItem() {
        // A moment with one picture in its JSON array, built through Details.moment on each call,
        // so the single-picture test sees the large picture rather than the grid.
        return Details.moment("my moment", "[\"picture/s1\"]");
    }

    private ImageWatcher viewer() {
        // Looked up on each use, so it reads whichever activity the last open left in the field.
        return activity.findViewById(R.id.v_image_watcher);
    }

    private void tapViewedPicture() {
        // Lays the viewer out first so the pager has a page child to click, and a tap on that page
        // is expected to close the viewer.
        NewsUi.layout(viewer());
        ((ViewPager) viewer().getChildAt(0)).getChildAt(0).performClick();
    }

    @Test
    public void picturesShowInAGridAndATapOpensTheViewerAtThatPicture() {
        // The feed entry for item 18 as the server holds it, used as the expected values for the
        // screen.
        JsonObject feed = Details.feed(3, 18);
        open(18);
        assertEquals(feed.get("author").getAsString(), text(R.id.tv_user_name));
        assertEquals(feed.get("title").getAsString(), text(R.id.tv_moments_text));
        GridView grid = activity.findViewById(R.id.gv_image_body);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_big_image).getVisibility());
        // Item 18 carries two pictures, so the grid holds two cells and item 1 is the second
        // picture's path.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(feed.getAsJsonArray("images").get(1).getAsString(), grid.getAdapter().getItem(1));

        // Taps cell 1 (position 1, id 1), which should open the viewer with the pager on that same
        // index.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals(View.VISIBLE, viewer().getVisibility());
        assertEquals(1, ((ViewPager) viewer().getChildAt(0)).getCurrentItem());
        tapViewedPicture();
        assertEquals(View.GONE, viewer().getVisibility());
    }

    @Test
    public void aSinglePictureShowsLargeAndOpensTheViewer() {
        Server.login(NewsUi.newPhone());
        // The own moment has one picture, so the grid is hidden and iv_big_image becomes the tap
        // target, opening the pager at index 0.
        open(ownItem());
        assertEquals("my moment", text(R.id.tv_moments_text));
        assertEquals(View.GONE, activity.findViewById(R.id.gv_image_body).getVisibility());
        click(R.id.iv_big_image);
        assertEquals(View.VISIBLE, viewer().getVisibility());
        assertEquals(0, ((ViewPager) viewer().getChildAt(0)).getCurrentItem());
    }

    @Test
    public void theAuthorsAvatarAndNameOpenTheirProfile() {
        open(18);
        // getNextStartedActivity consumes each intent, so every pass of the loop reads the profile
        // opened by its own click, both for user 2.
        for (int id : new int[]{R.id.iv_head, R.id.tv_user_name}) {
            click(id);
            Intent profile = shadowOf(activity).getNextStartedActivity();
            assertEquals(AuthorTwoActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals(2, profile.getIntExtra("userId", 0));
        }
    }

    @Test
    public void scrolledPastTheAuthorTheTopBarShowsThemAndFollowOnlyWhileNotFollowed() {
        Server.login(NewsUi.newPhone());
        open(18);
        // The threshold is strict: one pixel past the avatar's bottom shows the top bar, and
        // exactly at the bottom hides it again.
        int headBottom = activity.findViewById(R.id.iv_head).getBottom();
        scrollTo(headBottom + 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_top_head).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_follow_top).getVisibility());
        scrollTo(headBottom);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_top_head).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_follow_top).getVisibility());

        // After following, the top avatar still appears on scroll but the top follow button stays
        // hidden.
        click(R.id.tv_follow);
        scrollTo(headBottom + 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_top_head).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_follow_top).getVisibility());
    }

    @Test
    public void theTopBarsFollowBeforeTheDetailHasLoadedDoesNothing() {
        Server.login(NewsUi.newPhone());
        // Item 987654 never loads, yet the top bar still appears; tapping its follow button and
        // avatar must leave the label at not_follow.
        start(3, 987654); // the detail never loads
        scrollTo(activity.findViewById(R.id.iv_head).getBottom() + 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_follow_top).getVisibility());
        click(R.id.tv_follow_top);
        click(R.id.iv_top_head);
        assertEquals(activity.getString(R.string.not_follow), text(R.id.tv_follow_top));
    }
}
