/*
 * Drives the app's web bridge the way a page's script would, then checks how the page is answered.
 * Each test starts a Host, opens a page through openPage, and calls the JavaScript interface
 * registered as __windvane__ by reflection through call(). After the host settles, the answer is
 * read back as the last script the WebView evaluated, a WindVane.onSuccess or onFailure call whose
 * first argument is the caller's token. Side effects are checked on the host: the top activity,
 * the texts shown, the toolbar, or the intents started. The one test that changes remote config
 * puts it back in a finally block so later tests see no list.
 */
package com.taobao.global.hybrid.h5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.global.detail.ui.TmgProductDetailActivity;
import com.taobao.global.hybrid.HybridActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.taobao.orange.OrangeConfig;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.imageviewer.ImageViewer2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;

import app.hybrid.route.NavToolbarHolder;
import app.lib.base.ui.widget.PhotoView;

import host.Host;

/**
 * A web page opened in the app after its start calls the app through the web bridge
 * (window.__windvane__.call(plugin, action, params, token)): who is signed in (GBWVUserInfo), open a
 * page of the app (GBWVNavigator), set its title (GBWVNavigationBar), show pictures (WVUIImagepreview),
 * open another app (WVClient); the page gets its answer through WindVane.onSuccess/onFailure.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * A full http link rather than a route path, so openPage's navigation goes through the web
     * fallback timed below; the host is this machine.
     */
    private static final String PAGE = "http://127.0.0.1/promo/summer.html";

    /**
     * The tap happens before routing; the platform WebView that is returned is the one whose
     * shadow records the interfaces and evaluated scripts that call() reads.
     */
    private static WebView openPage(Host host) {
        host.tap("Start shopping");
        ARouter.getInstance().build(Uri.parse(PAGE)).navigation(RuntimeEnvironment.getApplication());
        // the web fallback starts the page 300 ms after the app's start has finished
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Settling after the timed idle lets the started HybridActivity come up and attach its H5
        // fragment before it is looked up.
        host.settle();
        // The message is the top activity, so a failure names the screen that came up instead.
        assertTrue(String.valueOf(host.top()), host.top() instanceof HybridActivity);
        BaseH5Fragment h5 = (BaseH5Fragment) ((HybridActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag(HybridActivity.FRAGMENT_TAG);
        // getCoreView is cast to the platform WebView because only that type has a Robolectric
        // shadow.
        return (WebView) h5.getWebView().getCoreView();
    }

    /** What the page's script does; returns what the page was told. */
    private static String call(Host host, WebView web, String plugin, String action, String params, String token) throws Exception {
        // The interface's type is not named here, so its call method is looked up by its four
        // String parameters.
        Object bridge = shadowOf(web).getJavascriptInterface("__windvane__");
        // The four arguments are in the script's order: plugin, action, params as a JSON string,
        // token.
        bridge.getClass().getMethod("call", String.class, String.class, String.class, String.class)
                .invoke(bridge, plugin, action, params, token);
        // Settling lets an answer that is posted rather than given at once reach the WebView
        // before it is read.
        host.settle();
        // Only the last evaluated script is kept, so an earlier answer in the same call is not
        // seen; no answer at all gives null, which becomes "".
        String told = shadowOf(web).getLastEvaluatedJavascript();
        // The answer quotes its JSON inside a string argument; unescaping lets plain substring
        // checks work, so \"isLogin\":true is matched as "isLogin":true.
        return told == null ? "" : told.replace("\\\"", "\"");
    }

    @Test
    public void signedInThePageLearnsWhoTheUserIs() throws Exception {
        // Signing in before the host starts; idling the main looper lets the sign-in complete
        // first.
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        shadowOf(Looper.getMainLooper()).idle();
        Host host = new Host().start("");
        WebView web = openPage(host);

        // Each test uses its own token; it comes back as onSuccess's first argument, which is how
        // the script pairs an answer with its call.
        String told = call(host, web, "GBWVUserInfo", "getUserInfo", "{}", "4");
        assertTrue(told, told.startsWith("window.WindVane&&WindVane.onSuccess(\"4\""));
        assertTrue(told, told.contains("\"isLogin\":true") && told.contains("\"userName\":\"Alice Chen\"")
                && told.contains("\"userId\":\"1000001\""));
    }

    @Test
    public void signedOutThePageIsToldNobodyIs() throws Exception {
        // Signed out before the host starts, so the page sees no session from an earlier test.
        Login.logout();
        Host host = new Host().start("");
        WebView web = openPage(host);

        String told = call(host, web, "GBWVUserInfo", "getUserInfo", "{}", "5");
        assertTrue(told, told.startsWith("window.WindVane&&WindVane.onSuccess(\"5\""));
        assertTrue(told, told.contains("\"isLogin\":false"));
        // A signed-out answer carries no userName key at all, not an empty one.
        assertFalse(told, told.contains("userName"));
    }

    @Test
    public void thePageOpensAProductThroughTheNavigator() throws Exception {
        Host host = new Host().start("");
        WebView web = openPage(host);

        // The navigator takes an item link and routes it to the product detail screen.
        call(host, web, "GBWVNavigator", "open", "{\"url\":\"https://item.shop.example/products/900005.html\"}", "6");
        // Opening the product and loading its title take several settles; the loop stops as soon
        // as the condition holds, or after 300 rounds.
        for (int i = 0; i < 300 && !(host.top() instanceof TmgProductDetailActivity); i++) host.settle();
        assertTrue(String.valueOf(host.top()), host.top() instanceof TmgProductDetailActivity);
        for (int i = 0; i < 300 && !host.texts().contains("Picture Book: The Night Market"); i++) host.settle();
        assertTrue(String.valueOf(host.texts()), host.texts().contains("Picture Book: The Night Market"));
    }

    @Test
    public void anOpenWithoutALinkIsRefused() throws Exception {
        Host host = new Host().start("");
        WebView web = openPage(host);

        // The params carry no url, so the navigator answers with onFailure.
        String told = call(host, web, "GBWVNavigator", "open", "{\"flag\":\"x\"}", "7");
        assertTrue(told, told.startsWith("window.WindVane&&WindVane.onFailure(\"7\""));
        // A refused open leaves the web page on top.
        assertTrue(String.valueOf(host.top()), host.top() instanceof HybridActivity);
    }

    @Test
    public void thePagesTitleShowsInItsBar() throws Exception {
        Host host = new Host().start("");
        WebView web = openPage(host);

        String told = call(host, web, "GBWVNavigationBar", "setTitle", "{\"title\":\"Summer sale\"}", "8");
        assertTrue(told, told.startsWith("window.WindVane&&WindVane.onSuccess(\"8\""));
        // texts() covers the toolbar, so the new title is found there.
        assertTrue(String.valueOf(host.texts()), host.texts().contains("Summer sale"));
    }

    @Test
    public void thePageHidesAndShowsItsBarWithAnimation() throws Exception {
        Host host = new Host().start("");
        WebView web = openPage(host);
        // The shared holder's toolbar is the bar that hide and show act on.
        View bar = NavToolbarHolder.getInstance().getToolbar();

        String told = call(host, web, "GBWVNavigationBar", "hide", "{\"animated\":true}", "12");
        assertTrue(told, told.startsWith("window.WindVane&&WindVane.onSuccess(\"12\""));
        // Checked after the settle inside call(), so the animated hide must have ended by then for
        // GONE to hold.
        assertEquals(View.GONE, bar.getVisibility());
        call(host, web, "GBWVNavigationBar", "show", "{\"animated\":true}", "13");
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    /** The picture of the viewer's page at position (its page is shown first). */
    private static PhotoView page(Host host, int position) {
        // Jumps without smooth scrolling and settles so the view holder at that position is bound;
        // ViewPager2's first child is its inner RecyclerView, and an unbound position would give
        // null here.
        ViewPager2 pager = ((ImageViewer2Activity) host.top()).getViewPager();
        pager.setCurrentItem(position, false);
        host.settle();
        return (PhotoView) ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void thePagesPicturesOpenInTheViewer() throws Exception {
        Host host = new Host().start("");
        WebView web = openPage(host);

        // the image host keeps the first picture; the second is nowhere
        call(host, web, "WVUIImagepreview", "showImagepreview",
                "{\"images\":[\"https://img.cdn.example/p/900009-1.jpg\",\"https://img.cdn.example/b.png\"],\"index\":1}", "9");
        // The index 1 in the params selects the second picture, so the viewer opens on that
        // position.
        assertTrue(String.valueOf(host.top()), host.top() instanceof ImageViewer2Activity);
        assertEquals(1, ((ImageViewer2Activity) host.top()).getViewPager().getCurrentItem());

        // The second address loads nothing, so its page shows the load-fail drawable.
        PhotoView failed = page(host, 1);
        assertNull(failed.getForeground());
        // Drawables are compared by constant state, since each getDrawable call returns a new
        // instance.
        assertEquals(ContextCompat.getDrawable(failed.getContext(), R.drawable.bg_image_load_fail).getConstantState(),
                failed.getDrawable().getConstantState());
        // The first picture loads, so its page ends with a decoded bitmap and no foreground left
        // over.
        PhotoView loaded = page(host, 0);
        assertNull(loaded.getForeground());
        assertTrue(String.valueOf(loaded.getDrawable()), loaded.getDrawable() instanceof BitmapDrawable);

        // Closing the viewer returns to the web page that opened it.
        host.tap("Close");
        assertTrue(String.valueOf(host.top()), host.top() instanceof HybridActivity);
    }

    @Test
    public void anotherAppsLinkWithASchemeOutsideTheListIsRefused() throws Exception {
        Host host = new Host().start("");
        WebView web = openPage(host);

        // market is not on the allowed scheme list, so the answer is a failure quoting that
        // reason.
        String told = call(host, web, "WVClient", "open", "{\"url\":\"market://details?id=x\"}", "10");
        assertTrue(told, told.startsWith("window.WindVane&&WindVane.onFailure(\"10\""));
        assertTrue(told, told.contains("Scheme is not in white list"));
        assertTrue(String.valueOf(host.top()), host.top() instanceof HybridActivity);
    }

    @Test
    public void anotherAppWhoseSchemeTheRemoteListNamesOpensWithThePagesLink() throws Exception {
        // The remote list is comma and space separated; sellerapp is on it, so its links may open.
        OrangeConfig.getInstance().setConfig("hybrid_config", "scheme_white_list", "sellerapp, otherapp");
        try {
            Host host = new Host().start("");
            WebView web = openPage(host);
            // another app on the device takes sellerapp: links
            ResolveInfo other = new ResolveInfo();
            other.activityInfo = new ActivityInfo();
            other.activityInfo.packageName = "com.example.seller";
            other.activityInfo.name = "com.example.seller.OrdersActivity";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("sellerapp://orders/7")), other);

            // The bridge is called directly and only the main looper is idled, then the started
            // intent is read from the application's shadow.
            Object bridge = shadowOf(web).getJavascriptInterface("__windvane__");
            bridge.getClass().getMethod("call", String.class, String.class, String.class, String.class)
                    .invoke(bridge, "WVClient", "open", "{\"url\":\"sellerapp://orders/7\"}", "11");
            shadowOf(Looper.getMainLooper()).idle();

            Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The other app is started with a VIEW intent carrying the page's link unchanged.
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertEquals("sellerapp://orders/7", String.valueOf(sent.getData()));
            String told = shadowOf(web).getLastEvaluatedJavascript();
            // The page is told of success once the intent is sent.
            assertTrue(told, told.startsWith("window.WindVane&&WindVane.onSuccess(\"11\""));
        } finally {
            OrangeConfig.getInstance().setConfig("hybrid_config", "scheme_white_list", null);
        }
    }

    @Test
    public void aPhotoTakenWithTheCameraReachesThePage() throws Exception {
        Host host = new Host().start("");
        WebView web = openPage(host);
        Activity page = host.top();

        // takePhoto starts the camera for a result from the web page's activity.
        call(host, web, "WVCamera", "takePhoto", "{}", "14");
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes the photo where it is told to; told nowhere, it hands back only a thumbnail
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Arbitrary bytes that stand for the photo; they are compared byte for byte at the end.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4};
        Intent back = new Intent();
        // The two branches cover both ways a camera answers: writing to the given output address,
        // or a thumbnail bitmap in the "data" extra.
        if (output != null) {
            try (OutputStream out = page.getContentResolver().openOutputStream(output)) {
                out.write(photo);
            }
        } else {
            back.putExtra("data", android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        }
        // Hands RESULT_OK to the page's activity as if the camera had returned.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, back);
        host.settle();

        String told = String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
        assertTrue(told, told.startsWith("window.WindVane&&WindVane.onSuccess(\"14\""));
        // the page's answer: the photo's address, which opens the photo the camera wrote
        org.json.JSONArray args = new org.json.JSONArray("[" + told.substring(told.indexOf('(') + 1, told.lastIndexOf(')')) + "]");
        // Wrapping the callback's arguments in brackets parses them as a JSON array: element 0 is
        // the token "14", element 1 the JSON text holding url.
        String url = new org.json.JSONObject(args.getString(1)).getString("url");
        // The address given to the page must open to exactly the bytes the camera wrote.
        try (InputStream in = page.getContentResolver().openInputStream(Uri.parse(url))) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }
}
