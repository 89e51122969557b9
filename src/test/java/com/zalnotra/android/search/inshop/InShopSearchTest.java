package com.zalnotra.android.search.inshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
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

/** In-shop search: the shop's door (/search/doorinshop with the shop in "params") searches that shop's products only. */
@RunWith(RobolectricTestRunner.class)
public class InShopSearchTest {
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
    public void aSearchInTheShopListsOnlyItsProducts() {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        ARouter.getInstance().build("/search/doorinshop").withString("params", "{\"shopId\":\"5003\"}").navigation(app);
        host.settle();
        EditText box = input(host.top().getWindow().getDecorView());
        box.setText("set");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();

        assertEquals(SearchInShopResultPageActivity.class, host.top().getClass());
        // "set" also names the chopping board set of another shop; only shop 5003's train set is listed.
        assertTrue(host.texts().toString(), host.texts().contains("Wooden Train Set, 40 pieces"));
        assertFalse(host.texts().toString(), host.texts().contains("Bamboo Chopping Board Set"));
    }
}
