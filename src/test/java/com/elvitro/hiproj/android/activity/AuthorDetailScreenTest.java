/*
 * Shared follow and comment tests for detail screens. They run once per concrete subclass, which
 * supplies authoredItem, ownItem and the DetailScreenTest hooks such as datasource, item, open and
 * start. Each test first logs in or becomes a guest, opens a detail and taps a view. It checks the
 * label at once, then waits through Server.await until the server's own followed flag agrees. The
 * follow state is read back through Details.feed under the key followed.
 */
package com.elvitro.hiproj.android.activity;

import android.view.View;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;

import org.junit.Test;

import java.io.File;

import stubserver.StubApiServer;
import testsupport.Accounts;
import testsupport.Details;
import testsupport.NewsUi;
import testsupport.Server;

import static org.junit.Assert.assertEquals;

/**
 * Following the author on the video and moment detail screens (hidden on one's own item), and
 * their comment list emptied by a refresh.
 */
public abstract class AuthorDetailScreenTest extends DetailScreenTest {

    /** An item by author 2 of the sample data. */
    protected abstract int authoredItem();

    /** Posts an item of this screen as the current user; returns its id. */
    protected abstract int ownItem();

    /**
     * Reads the item from the server rather than from the screen, so it confirms that a tap
     * reached the server and not just the label.
     */
    private boolean followedOnServer() {
        return Details.feed(datasource(), authoredItem()).get("followed").getAsBoolean();
    }

    @Test
    public void followAndUnfollowChangeTheServerAndTheLabel() {
        Server.login(NewsUi.newPhone());
        open(authoredItem());
        assertEquals(activity.getString(R.string.not_follow), text(R.id.tv_follow));
        // author 2 has identity 1: the yellow badge, name and follow button in its colour
        int identityColour = activity.getColor(R.color.color_F78B11);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_renzheng).getVisibility());
        assertEquals(identityColour, ((TextView) activity.findViewById(R.id.tv_user_name)).getCurrentTextColor());
        assertEquals(identityColour, ((TextView) activity.findViewById(R.id.tv_follow)).getCurrentTextColor());
        // The assertions right after the tap run before any wait. The label text and the grey
        // colour must therefore change on the tap itself.
        click(R.id.tv_follow);
        assertEquals(activity.getString(R.string.already_follow), text(R.id.tv_follow));
        assertEquals(activity.getColor(R.color.color_8C8C8C), ((TextView) activity.findViewById(R.id.tv_follow)).getCurrentTextColor());
        Server.await(this::followedOnServer);

        click(R.id.tv_follow);
        assertEquals(activity.getString(R.string.not_follow), text(R.id.tv_follow));
        Server.await(() -> !followedOnServer());
    }

    @Test
    public void aFollowedAuthorLoadsAsFollowedAndOneTapUnfollows() {
        Server.login(NewsUi.newPhone());
        // Author 2 is followed directly on the server before the screen opens, so the first load
        // must already show the followed label.
        Details.call("POST", "api/v1/follow", "userId", "2");
        open(authoredItem());
        assertEquals(activity.getString(R.string.already_follow), text(R.id.tv_follow));
        click(R.id.tv_follow);
        assertEquals(activity.getString(R.string.not_follow), text(R.id.tv_follow));
        Server.await(() -> !followedOnServer());
    }

    @Test
    public void onesOwnItemHasNoFollowButton() {
        Server.login(NewsUi.newPhone());
        // ownItem posts a fresh item as the phone user just logged in, so the viewer is its
        // author.
        open(ownItem());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_follow).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_renzheng).getVisibility()); // a plain user: no badge
    }

    @Test
    public void loggedOutFollowAsksToLogIn() {
        Accounts.guest();
        open(authoredItem());
        click(R.id.tv_follow);
        awaitLoginPrompt();
        // The label must still read not-following after the login prompt, so a guest tap changes
        // nothing locally.
        assertEquals(activity.getString(R.string.not_follow), text(R.id.tv_follow));
    }

    @Test
    public void aFollowTapBeforeTheDetailHasLoadedDoesNothing() {
        Server.login(NewsUi.newPhone());
        start(datasource(), 987654); // the detail never loads; the follow button shows from the start
        click(R.id.tv_follow);
        // With no detail loaded, the tap must leave the label at its starting text.
        assertEquals(activity.getString(R.string.not_follow), text(R.id.tv_follow));
    }

    @Test
    public void aRefreshThatFindsNoCommentsEmptiesTheList() throws Exception {
        Server.login(NewsUi.newPhone());
        // Posts a comment first so the list has a row to lose.
        Details.comment(datasource(), item(), "not listed any more");
        open(item());
        // a server that lists none of this item's comments, as after they were removed
        StubApiServer other = StubApiServer.start(0, new File("stubs/stubserver/sample-data.json"));
        // The finally block stops the second server and starts the shared one again. Later tests
        // are then not left pointing at a stopped address, even if this test fails.
        try {
            Server.pointAt(other.getBaseUrl());
            Details.pull(activity.findViewById(R.id.srl_refresh_body), false);
            // The wait passes only once the adapter has zero rows. A refresh that finds nothing
            // must clear the old rows rather than keep them.
            Server.await(() -> list.getAdapter().getItemCount() == 0);
        } finally {
            other.stop();
            Server.start();
        }
    }
}
