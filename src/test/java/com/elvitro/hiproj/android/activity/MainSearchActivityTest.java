/*
 * Checks the search screen opened with tagSource 1. Typed words are searched on the test server
 * after a pause in typing, and the results appear in SearchResultAdapter. A tapped result opens
 * the news detail with its id and datasource, and an empty word clears the list. setUp builds the
 * screen with the session cleared and status 2, and keeps the search field and the result list.
 */
package com.elvitro.hiproj.android.activity;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.hiproj.android.R;
import com.elvitro.hiproj.android.bean.SearchResultBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adapter.SearchResultAdapter;
import app.session.UserPrefs;
import app.status.AppStatusManager;
import testsupport.NewsUi;
import testsupport.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainSearchActivityTest {
    private EditText word;
    private RecyclerView results;

    @Before
    public void setUp() {
        Server.start();
        UserPrefs.getInstance().clearSession();
        AppStatusManager.getInstance().setStatus(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainSearchActivity.class);
        intent.putExtra("tagSource", "1");
        MainSearchActivity screen = Robolectric.buildActivity(MainSearchActivity.class, intent).setup().get();
        word = screen.findViewById(R.id.et_search_text);
        results = screen.findViewById(R.id.layout_data_list_recyclerView);
    }

    private SearchResultAdapter adapter() {
        return (SearchResultAdapter) results.getAdapter();
    }

    @Test
    public void typingSearchesAfterThePauseAndATapOpensTheResult() {
        // Both edits fall within one pause, and every result checked below contains the full
        // second word.
        word.setText("地");
        word.setText("地铁");
        // Nothing is asked before the typing pauses for 800 ms.
        long end = System.currentTimeMillis() + 400;
        Server.await(() -> System.currentTimeMillis() > end);
        assertEquals(0, adapter().getCount());

        // Waits past the pause until results arrive.
        Server.await(() -> adapter().getCount() > 0);
        for (SearchResultBean hit : adapter().getAllData()) {
            assertTrue(hit.getTitle(), hit.getTitle().contains("地铁"));
        }
        SearchResultBean first = adapter().getAllData().get(0);
        NewsUi.clearStarted();
        NewsUi.row(results, 0).performClick();
        Intent detail = NewsUi.nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), NewsUi.target(detail));
        // The detail intent carries the result's dataId as beanId, along with its datasource.
        assertEquals((int) first.getDataId(), detail.getIntExtra("beanId", -1));
        assertEquals((int) first.getDatasource(), detail.getIntExtra("datasource", -1));
    }

    @Test
    public void emptyWordShowsNothing() {
        word.setText("地铁");
        Server.await(() -> adapter().getCount() > 0);
        // Emptying the word clears the results.
        word.setText("");
        Server.await(() -> adapter().getCount() == 0);
    }
}
