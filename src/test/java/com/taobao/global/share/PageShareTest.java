package com.taobao.global.share;

import static host.Host.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.internal.NativeProtocol;
import com.taobao.global.hybrid.HybridActivity;
import com.taobao.global.hybrid.h5.BaseH5Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.share.util.ClickThrottle;
import backend.Backend;
import backend.handlers.ShareRecords;
import host.Host;

/**
 * Share from a web page opened in the app after its start: the page's script calls the share bridge
 * module (window.__windvane__.call("GBWVShareModule", "doShare", ...)); the share panel opens over
 * the page, "Copy link" copies the backend's short link, and the page is told the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class PageShareTest {
    private static final String PAGE = "http://127.0.0.1/promo/summer.html";

    @Before
    public void freshProcess() {
        // no share tap before this one in this process (the tap throttle is process-wide)
        ClickThrottle.lastClickTime = 0;
    }

    /** The app started, the page opened after the start, and its script asking to share it (call token). */
    private static WebView sharedFromThePage(Host host, String token) throws Exception {
        host.start("");
        host.tap("Start shopping");
        ARouter.getInstance().build(Uri.parse(PAGE)).navigation(RuntimeEnvironment.getApplication());
        // the web fallback starts the page 300 ms after the app's start has finished
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        host.settle();
        assertTrue(String.valueOf(host.top()), host.top() instanceof HybridActivity);
        BaseH5Fragment h5 = (BaseH5Fragment) ((HybridActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag(HybridActivity.FRAGMENT_TAG);
        WebView web = (WebView) h5.getWebView().getCoreView();

        // what the page's script does
        Object bridge = shadowOf(web).getJavascriptInterface("__windvane__");
        bridge.getClass().getMethod("call", String.class, String.class, String.class, String.class).invoke(bridge,
                "GBWVShareModule", "doShare",
                "{\"shareTitleRichText\":\"Summer sale\",\"webUrl\":\"" + PAGE + "\",\"panelTitle\":\"Share this page\"}", token);
        host.settle();
        return web;
    }

    @Test
    public void aWebPagesShareCopiesItsShortLinkAndTellsThePage() throws Exception {
        Host host = new Host();
        WebView web = sharedFromThePage(host, "7");

        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        View copy = find(panel.getWindow().getDecorView(), "Copy link");
        // the user looks at the panel a moment (the panel drops taps within half a second of the
        // page's share call, by the wall clock)
        Thread.sleep(600);
        host.tap(copy);

        List<ShareRecords.Share> shares = new ArrayList<>(ShareRecords.all(Backend.get().state()).values());
        assertEquals(1, shares.size());
        assertEquals(PAGE, shares.get(0).link);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains(shares.get(0).shortLink));
        // the page's call (token 7) is answered: copy link (platform 100) ended without a confirmation (1)
        String answer = shadowOf(web).getLastEvaluatedJavascript().replace("\\\"", "\"");
        assertTrue(answer, answer.startsWith("window.WindVane&&WindVane.onSuccess(\"7\""));
        assertTrue(answer, answer.contains("\"platformId\":100") && answer.contains("\"status\":1"));
    }

    @Test
    public void aWebPagesShareToFacebookTellsThePageItWasPosted() throws Exception {
        // the manifest's normal permissions, as an install grants them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Host host = new Host();
        WebView web = sharedFromThePage(host, "8");
        Thread.sleep(600);
        host.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Facebook"));

        // no Facebook app here: the SDK's share dialog opens on its web form; the user posts, and
        // the SDK hands the post back as the result of that screen
        Activity facebook = host.top();
        assertEquals("com.facebook.FacebookActivity", facebook.getClass().getName());
        Bundle posted = new Bundle();
        posted.putString("post_id", "1001");
        facebook.setResult(Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(facebook.getIntent(), posted, null));
        facebook.finish();
        host.settle();

        // the page's call (token 8) is answered: Facebook (platform 1) shared (2)
        String answer = shadowOf(web).getLastEvaluatedJavascript().replace("\\\"", "\"");
        assertTrue(answer, answer.startsWith("window.WindVane&&WindVane.onSuccess(\"8\""));
        assertTrue(answer, answer.matches(".*\"platformId\":1[,}].*") && answer.contains("\"status\":2"));
    }
}
