/*
 * Robolectric tests of the news detail screen, which supply its datasource, item and share button
 * to the shared DetailScreenTest jobs. They check the article header, the WebView body and the
 * like and comment bars, the top title that appears on scroll, and a gallery item that opens on
 * this same screen.
 */
package com.elvitro.hiproj.android.activity;

import android.view.View;
import android.webkit.WebView;

import com.elvitro.hiproj.android.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import testsupport.Details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** News detail: the article, plus the shared detail jobs of DetailScreenTest. */
public class NewsDetailActivityTest extends DetailScreenTest {

    @Override
    protected int datasource() {
        return 1;
    }

    @Override
    protected int item() {
        return 12;
    }

    @Override
    protected int shareButton() {
        return R.id.iv_more;
    }

    @Test
    public void showsTheArticleWithAuthorViewsAndBody() {
        // The feed entry for item 3 gives the expected title, author, time, view count and body.
        JsonObject feed = Details.feed(1, 3);
        open(3);
        assertEquals(feed.get("title").getAsString(), text(R.id.tv_text_title));
        // The parts are joined with two spaces, and the expected count is one above the viewCount
        // fetched before opening.
        assertEquals(feed.get("author").getAsString() + "  " + feed.get("publishTimeInfo").getAsString()
                + "  浏览量 " + (feed.get("viewCount").getAsInt() + 1), text(R.id.tv_time));
        // The body is loaded into the WebView as data with a base URL, so the check reads that
        // call's data.
        assertEquals(feed.get("content").getAsString(),
                shadowOf((WebView) activity.findViewById(R.id.wb_text)).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_zan_body).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_comment_input_parent).getVisibility());
    }

    @Test
    public void theTopTitleShowsOnceTheArticleTitleIsScrolledAway() {
        open(3);
        int titleBottom = activity.findViewById(R.id.tv_text_title).getBottom();
        // Strict threshold: one pixel past the title's bottom shows the top title, and exactly at
        // the bottom hides it.
        scrollTo(titleBottom + 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_top_title).getVisibility());
        scrollTo(titleBottom);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_top_title).getVisibility());
    }

    @Test
    public void aGalleryOpensHereAndWithoutCommentsHasNoInput() {
        // Datasource 5 and item 16 open on this same activity; the like bar shows but the comment
        // input stays hidden.
        open(5, 16);
        assertEquals(activity.getClass(), NewsDetailActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_zan_body).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_comment_input_parent).getVisibility());
    }
}
