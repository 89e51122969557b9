/*
 * Drives the share panel dialog of ShareUIManager on a bare AppCompat activity and checks, through
 * the events list, which listener callbacks a tap reaches. Each test shows the panel with a
 * copy-link and a system-share platform, and idles the main looper so the dialog gets shown. It
 * then advances the clock past the panel's tap guard, taps through host.Host, and asserts on the
 * recorded events and on the dialog or clipboard state.
 */
package share.ui;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taobao.global.share.api.ShareRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import share.model.ShareCallback;
import share.platform.SharePlatform;
import share.platform.copylink.CopyLinkPlatform;
import share.platform.more.SystemSharePlatform;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share panel of a page: it lists the platforms by name, a tap hands the chosen one to the
 * listener, and "Copy link" puts the page's link on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {
    /**
     * Records callbacks in call order; JUnit makes a new test object per method, so each test
     * starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void copyLinkFromThePanelPutsThePageLinkOnTheClipboard() throws Exception {
        // setup() takes the activity through create, start and resume so it can host a dialog.
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        page.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // The downgrade URL is the link that Copy link is expected to put on the clipboard,
        // checked at the end.
        ShareRequest request = ShareRequest.create(page).setTitle("Linen shirt")
                .setDowngradeUrl("http://127.0.0.1/products/42.html");
        ShareUIManager panel = new ShareUIManager();
        panel.show(request, Arrays.<SharePlatform>asList(new CopyLinkPlatform(), new SystemSharePlatform()),
                new ShareView.ShareViewListener() {
                    @Override
                    public void onBannerClick() {
                    }

                    @Override
                    public void onPlatformClick(SharePlatform platform) {
                        events.add("tap " + platform.getPlatform());
                        // The panel only reports the tap; the share itself runs here with the
                        // request's share info, and its outcome is recorded by this callback.
                        platform.share(page, request.getShareInfo(), new ShareCallback() {
                            @Override
                            public void onSuccess(ShareRequest.SHARE_PLATFORM p) {
                                events.add("shared");
                            }

                            @Override
                            public void onError(ShareRequest.SHARE_PLATFORM p, Throwable e) {
                                events.add("error");
                            }

                            // The copy-link platform is expected to finish here rather than in
                            // onSuccess, since the assertion below expects "done" right after the
                            // tap.
                            @Override
                            public void onCancel(ShareRequest.SHARE_PLATFORM p) {
                                events.add("done");
                            }
                        });
                    }

                    // Not expected in this test; an entry here would fail the event assertion.
                    @Override
                    public void onShareCancelled() {
                        events.add("cancelled");
                    }
                });
        // Runs the posted main-thread work so the dialog is showing before it is looked up.
        shadowOf(getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The Copy link row is found by its label from the app's string resources, searching the
        // dialog's whole view tree; a null result would fail at the tap.
        View copy = find(dialog.getWindow().getDecorView(), page.getString(com.taobao.tmoversea.android.R.string.share_platform_copylink));
        // Taps closer than half a second to the previous one are dropped by the panel.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        new host.Host().tap(copy);

        // Exactly two events in this order, and no "cancelled": copying a link does not count as
        // cancelling the panel.
        assertEquals("[tap COPY_LINK, done]", events.toString());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; if nothing was copied there is no clip and
        // this line throws instead of asserting.
        assertEquals("http://127.0.0.1/products/42.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void cancelOnThePanelTellsTheListenerOnce() {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        page.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        ShareRequest request = ShareRequest.create(page).setTitle("Linen shirt")
                .setDowngradeUrl("http://127.0.0.1/products/42.html");
        new ShareUIManager().show(request, Arrays.<SharePlatform>asList(new CopyLinkPlatform(), new SystemSharePlatform()),
                new ShareView.ShareViewListener() {
                    @Override
                    public void onBannerClick() {
                    }

                    @Override
                    public void onPlatformClick(SharePlatform platform) {
                        events.add("tap " + platform.getPlatform());
                    }

                    @Override
                    public void onShareCancelled() {
                        events.add("cancelled");
                    }
                });
        shadowOf(getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without this wait the tap would fall inside the panel's guard window and be dropped,
        // leaving the events empty.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The cancel button is found by id here; the tap must reach onShareCancelled and close the
        // dialog.
        new host.Host().tap(dialog.findViewById(com.taobao.tmoversea.android.R.id.share_dialog_btn_cancel));

        // A single "cancelled" and no "tap" entry: the cancel button is not reported as a
        // platform, and the listener is told once.
        assertEquals("[cancelled]", events.toString());
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first, pre-order search for the first TextView whose text equals the given text;
     * contentEquals compares character content, so styled text matches too. Returns null when no
     * view matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Returns at the first match in child order, so later matches are never reached.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
