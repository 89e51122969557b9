/*
 * Drives the app from a deep link through the in-shop search door to its results page. Host starts
 * the link, settles pending work and reads the visible texts, and a depth-first walk finds the
 * search box. A second test opens the results page by its route alone.
 */
package com.zalnotra.android.search.inshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;

/** In-shop search: the shop's door (a /search/doorinshop link with the shop in "params") searches that shop's products only. */
@RunWith(RobolectricTestRunner.class)
public class InShopSearchTest {
    /**
     * Depth-first lookup of the first shown EditText under a view; children are visited in index
     * order, so the earliest visible box wins, and null means none was found.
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

    @Test
    public void theShopsLinkSearchesThatShopOnly() {
        // A user who has been through the intro before.
        app.platform.PlatformInfo.getStorage().putBoolean("introFinished", true);
        // The shop id travels as URL-encoded JSON inside the "params" query parameter; without
        // encoding, the braces and quotes would break the link.
        Host host = new Host().start("shopapp://m.storefront.example/search/doorinshop?params=" + Uri.encode("{\"shopId\":\"5003\"}"));
        assertEquals(SearchInShopActivePageActivity.class, host.top().getClass());
        EditText box = input(host.top().getWindow().getDecorView());
        box.setText("set");
        // Fires the search action as the keyboard would; settling afterwards lets the results page
        // open and load before the checks.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();

        assertEquals(SearchInShopResultPageActivity.class, host.top().getClass());
        // "set" also names the chopping board set of another shop; only shop 5003's train set is listed.
        assertTrue(host.texts().toString(), host.texts().contains("Wooden Train Set, 40 pieces"));
        assertFalse(host.texts().toString(), host.texts().contains("Bamboo Chopping Board Set"));
    }

    @Test
    public void theResultPageOpenedByItsRouteWithoutALinkStillOpens() {
        Host host = new Host();
        // Navigates by the route only, with no link and no shop parameters, to check the page
        // still opens without them.
        ARouter.getInstance().build("/search/resultinshop").navigation(RuntimeEnvironment.getApplication());
        host.settle();
        assertEquals(SearchInShopResultPageActivity.class, host.top().getClass());
    }
}
