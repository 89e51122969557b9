/*
 * Opens the search door through ARouter and drives it like a user. It finds the shown input box,
 * types, fires the search action or Enter, and checks which page is on top and what texts show.
 * Suggestions are fetched off the main thread, so one test polls with settleUntil instead of a
 * single settle. History written by one search is read by the next door opened in the same test.
 */
package com.zalnotra.android.search.sap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.tmoversea.android.R;
import com.zalnotra.android.search.srp.SearchResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import host.Host;

/** The search door (/search/door, as the home search bar opens it): hint, history, suggestions while typing, a search opens the results. */
@RunWith(RobolectricTestRunner.class)
public class SearchDoorTest {
    /**
     * The application used to navigate and to read string resources; it is set again before each
     * test.
     */
    private Application app;

    @Before
    public void app() {
        app = RuntimeEnvironment.getApplication();
        // Sends the log output Robolectric captures to standard output, so the app's logs show in
        // the test output.
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /**
     * The same depth-first lookup of the first shown EditText; null if the door has none visible.
     */
    private static EditText input(View v) {
        if (v instanceof EditText && v.isShown()) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = input(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The door asks the backend off the main thread: settles until the text shows (at most 15 s). */
    private static void settleUntil(Host host, String text) {
        // Each round settles the host, then checks its texts; 300 rounds with 50 ms sleeps give
        // the 15 s bound. On timeout it just returns, and the caller's assertion reports the
        // failure.
        for (int i = 0; i < 300 && !host.settle().texts().contains(text); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the interruption is not lost; polling then
                // carries on.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Opens the door and returns the host already settled, so the door is the top page when the
     * caller looks.
     */
    private Host door() {
        Host host = new Host();
        ARouter.getInstance().build("/search/door").navigation(app);
        return host.settle();
    }

    @Test
    public void typedTextShowsSuggestionsAndASearchOpensTheResults() {
        Host host = door();
        EditText box = input(host.top().getWindow().getDecorView());
        box.setText("jack");
        settleUntil(host, "Trail Running Jacket");
        assertTrue(host.texts().toString(), host.texts().contains("Trail Running Jacket"));

        // The search action submits the typed "jack", which the results page receives as the "q"
        // parameter of its raw link.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        assertEquals(SearchResultActivity.class, host.top().getClass());
        assertEquals("jack", Uri.parse(host.top().getIntent().getStringExtra(ARouter.RAW_URI)).getQueryParameter("q"));
    }

    @Test
    public void theEnterKeyOpensOneResultPage() {
        Host host = door();
        EditText box = input(host.top().getWindow().getDecorView());
        box.setText("jack");
        // Both halves of the key press are sent, as a real keyboard would send them.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        host.settle();
        assertEquals(SearchResultActivity.class, host.top().getClass());
        // Back from the results comes to the door: the search ran once.
        host.back();
        assertEquals(SearchActivePageActivity.class, host.top().getClass());
    }

    @Test
    public void aSearchIsKeptInTheHistoryShownOnTheNextDoorUntilCleared() {
        Host host = door();
        EditText box = input(host.top().getWindow().getDecorView());
        box.setText("lantern");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        assertEquals(SearchResultActivity.class, host.top().getClass());

        // A fresh door opened after the search must list "lantern" under the history heading.
        host = door();
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("Search history") && texts.contains("lantern"));
        // Taps the clean icon inside the history container; the final check opens yet another door
        // to show the clearing was stored, not only hidden on this screen.
        host.tap(host.top().findViewById(R.id.search_history_container).findViewById(R.id.clean_image_view));
        assertFalse(host.texts().contains("lantern"));
        assertFalse(door().texts().contains("lantern"));
    }

    @Test
    public void theCallersHintShowsInTheBoxAndAnEmptySearchLooksItUp() {
        Host host = new Host();
        // The hint is passed as the "recommend_hint" string extra on the route.
        ARouter.getInstance().build("/search/door").withString("recommend_hint", "Insulated Steel Bottle").navigation(app);
        host.settle();
        EditText box = input(host.top().getWindow().getDecorView());
        assertEquals("Insulated Steel Bottle", String.valueOf(box.getHint()));

        // With nothing typed, the search falls back to the hint and sends it as the keyword.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        assertEquals(SearchResultActivity.class, host.top().getClass());
        assertEquals("Insulated Steel Bottle", Uri.parse(host.top().getIntent().getStringExtra(ARouter.RAW_URI)).getQueryParameter("q"));
    }

    @Test
    public void withoutAHintTheBoxShowsTheDefaultAndAnEmptySearchStaysOnTheDoor() {
        Host host = door();
        EditText box = input(host.top().getWindow().getDecorView());
        // With no "recommend_hint", the box shows the app's default search bar string, and an
        // empty search has no keyword to send.
        assertEquals(app.getString(R.string.las_searchbar_hint), String.valueOf(box.getHint()));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        assertEquals(SearchActivePageActivity.class, host.top().getClass());
    }
}
