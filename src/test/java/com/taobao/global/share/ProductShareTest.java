/*
 * Robolectric tests that start the app, open a product from the home feed, open its share panel
 * and pick a target. The tests then check what left the app, either the clipboard text or the sent
 * intent, together with the single share record the backend keeps. Each settle loop stops after
 * 300 rounds or once the awaited text shows. The record's reportedPlatform and status are compared
 * with the chosen target: copy link ends with status 4, and a share sent to an installed app and
 * answered with RESULT_OK ends with status 2.
 */
package com.taobao.global.share;

import static host.Host.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.content.pm.PackageInfo;

import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.ui.ShareResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.handlers.ShareRecords;
import host.Host;
import share.platform.ShareManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Share from a product page opened from the home feed: the price floor's "Share" opens the share
 * panel; "Copy link" puts the short link the backend made for the product page on the clipboard,
 * and the backend is told how the share ended.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductShareTest {


    @Test
    public void copyLinkFromTheProductPagesSharePanelCopiesItsShortLink() {
        Host host = new Host().start("");
        host.tap("Start shopping");
        // Up to 300 settle rounds are allowed for the feed to show the product before it is
        // tapped.
        for (int i = 0; i < 300 && !host.texts().contains("Trail Running Jacket"); i++) host.settle();
        host.tap("Trail Running Jacket");
        for (int i = 0; i < 300 && !host.texts().contains("Share"); i++) host.settle();
        host.tap("Share");

        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        host.tap(find(panel.getWindow().getDecorView(), "Copy link"));

        List<ShareRecords.Share> shares = new ArrayList<>(ShareRecords.all(Backend.get().state()).values());
        assertEquals(1, shares.size());
        ShareRecords.Share share = shares.get(0);
        // The record's long link must contain 900001, while the clipboard must hold the short link
        // and not the long one.
        assertTrue(share.link, share.link.contains("900001"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains(share.shortLink));
        assertFalse(copied, copied.contains(share.link));
        // After a copy the backend is told COPY_LINK with status 4, and the panel has closed.
        assertEquals(ShareRequest.SHARE_PLATFORM.COPY_LINK.getValue(), share.reportedPlatform);
        assertEquals(Integer.valueOf(4), share.status);
        assertFalse(panel.isShowing());
    }

    @Test
    public void sharingTheProductToAnInstalledAppSendsItsShortLinkAndReportsTheAppsAnswer() {
        // a new process: the share panel looks the installed apps up afresh
        ShareManager.instance = null;
        // Installing a package with this name is what makes the panel offer that app.
        // ShareManager.instance is cleared first so the installed apps are looked up again.
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(twitter);
        Host host = new Host().start("");
        host.tap("Start shopping");
        for (int i = 0; i < 300 && !host.texts().contains("Trail Running Jacket"); i++) host.settle();
        host.tap("Trail Running Jacket");
        for (int i = 0; i < 300 && !host.texts().contains("Share"); i++) host.settle();
        host.tap("Share");

        Dialog panel = ShadowDialog.getLatestDialog();
        host.tap(find(panel.getWindow().getDecorView(), "Twitter"));

        // the share goes to the app through the result screen, which waits for the app's answer
        assertTrue(String.valueOf(host.top()), host.top() instanceof ShareResultActivity);
        // The result screen starts the send for a result, and the test takes that request here
        // instead of a real app.
        ShadowActivity.IntentForResult sent = shadowOf(host.top()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
        // Exactly one share record exists, so the first value is the one for this share.
        ShareRecords.Share share = new ArrayList<>(ShareRecords.all(Backend.get().state()).values()).get(0);
        String text = sent.intent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(share.shortLink));

        // Handing RESULT_OK back plays the app's answer.
        shadowOf(host.top()).receiveResult(sent.intent, Activity.RESULT_OK, null);
        host.settle();
        // The result screen must then close, and the record must hold the app's platform value
        // with status 2.
        assertFalse(String.valueOf(host.top()), host.top() instanceof ShareResultActivity);
        assertEquals(ShareRequest.SHARE_PLATFORM.TWITTER.getValue(), share.reportedPlatform);
        assertEquals(Integer.valueOf(2), share.status);
    }
}
