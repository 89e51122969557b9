/*
 * Robolectric tests of the scan page with native graphics, so real bitmaps can be drawn,
 * compressed and decoded. Each test grants camera and storage permissions, then opens ScanActivity
 * by route, through the WindVane plugin, or through the Weex module from another page. pick then
 * feeds a PNG QR code through the album picker's activity result. Callers' callbacks are recorded
 * in lists so answers can be counted and their url read. Route-opened pages are checked for the
 * external-link dialog or for a different top activity.
 */
package com.taobao.global.scanqrcode.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taobao.global.scanqrcode.bridge.ScanQRCodeWVPlugin;
import com.taobao.global.scanqrcode.bridge.ScanQRCodeWeeXModule;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.tmoversea.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import host.Host;

/** The QR scan page (/scan/qrcode): a code read from a gallery picture goes back to a web or Weex caller, or asks before an outside web link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanPageTest {
    /**
     * The application, set in grant before each test and used for navigation and for the cache
     * directory.
     */
    private Application app;

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        // The permissions are granted on the application's shadow before any page opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Uri qrPicture(String text) throws Exception {
        // ZXing encodes the text into a 240 by 240 matrix, one entry per pixel. The matrix is
        // copied pixel by pixel into an ARGB bitmap, with true drawn as black.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Every call writes the same code.png in the cache directory, replacing the previous
        // picture. Its file Uri is what the picker's result carries.
        File file = new File(app.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps the album button and hands the page the picture as the gallery would. */
    private void pick(Host host, Uri picture) throws Exception {
        Activity page = host.top();
        host.tap(page.findViewById(R.id.choose_picture));
        // The album tap must have started an ACTION_PICK activity for result. The same intent is
        // passed to receiveResult so the page's request and the result match.
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picture));
        // Decoding and replying may take several posted steps, so settle runs a fixed 50 times
        // rather than waiting on a condition.
        for (int i = 0; i < 50; i++) {
            host.settle();
        }
    }

    @Test
    public void aWebCallerGetsTheCodeOnce() throws Exception {
        final List<String> answers = new ArrayList<>();
        // Only success is overridden, and each result's JSON text is stored.
        WVCallBackContext callback = new WVCallBackContext(null) {
            @Override
            public void success(WVResult result) {
                answers.add(result.toJsonString());
            }
        };
        // The plugin runs in the page that hosts the web view (any page of the app).
        Host host = new Host();
        // Another page is opened first so the plugin has an activity to run in, as a web view's
        // page would.
        ARouter.getInstance().build("/followedStore/main").navigation(app);
        host.settle();
        ScanQRCodeWVPlugin plugin = new ScanQRCodeWVPlugin();
        plugin.initialize(host.top(), null);
        // onceCallBack true pairs with the check below that one code yields exactly one answer.
        plugin.execute("scan", "{\"onceCallBack\":\"true\"}", callback);
        host.settle();
        assertTrue(host.top() instanceof ScanActivity);

        pick(host, qrPicture("https://m.storefront.example/item/1"));
        assertEquals(1, answers.size());
        // The answer is JSON, with the decoded text under url.
        assertEquals("https://m.storefront.example/item/1", new org.json.JSONObject(answers.get(0)).getString("url"));
    }

    @Test
    public void anOutsideWebLinkAsksFirst() throws Exception {
        Host host = new Host();
        ARouter.getInstance().build("/scan/qrcode").navigation(app);
        host.settle();
        ScanActivity page = (ScanActivity) host.top();
        pick(host, qrPicture("https://news.other.example/story"));
        // The confirmation is a fragment tagged externalUrl on the scan page, and its presence
        // shows the link was not opened directly.
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("externalUrl"));
    }

    @Test
    public void anAppLinkOpensInTheApp() throws Exception {
        Host host = new Host();
        ARouter.getInstance().build("/scan/qrcode").navigation(app);
        host.settle();
        Activity page = host.top();
        pick(host, qrPicture("https://m.storefront.example/followedStore/main"));
        // The scan page hands the link to the router, which opens the page it names.
        assertNotSame(page, host.top());
    }

    @Test
    public void aWeexCallerGetsTheCodeAndThePageCloses() throws Exception {
        final List<Object> answers = new ArrayList<>();
        JSCallback callback = new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
            }
        };
        // The module runs in the page whose Weex instance called it.
        Host host = new Host();
        ARouter.getInstance().build("/followedStore/main").navigation(app);
        host.settle();
        Activity caller = host.top();
        ScanQRCodeWeeXModule module = new ScanQRCodeWeeXModule();
        // mWXSDKInstance is set by hand to an instance on the caller page, which is the page
        // expected back on top at the end.
        module.mWXSDKInstance = new WXSDKInstance(caller);
        module.scan("{\"onceCallBack\":\"true\"}", callback);
        host.settle();
        Activity page = host.top();
        assertTrue(page instanceof ScanActivity);

        pick(host, qrPicture("https://m.storefront.example/item/2"));
        assertEquals(1, answers.size());
        // The Weex answer is a Map, not JSON text, with the decoded text under url.
        assertEquals("https://m.storefront.example/item/2", ((java.util.Map<?, ?>) answers.get(0)).get("url"));
        assertTrue(page.isFinishing());
        // Once the scan page is finishing, the caller is the top activity again.
        assertEquals(caller, host.top());
    }
}
