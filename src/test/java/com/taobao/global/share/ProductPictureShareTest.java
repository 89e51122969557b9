package com.taobao.global.share;

import static host.Host.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;


import com.taobao.orange.OrangeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.platform.PlatformInfo;
import app.share.util.ClickThrottle;
import backend.Backend;
import backend.handlers.ShareRecords;
import host.Host;
import share.platform.ShareManager;

/**
 * Share a product to an app that takes a picture: the product page's share saves the product's
 * picture (from the image host) through the app's own save task and hands the app an ACTION_SEND
 * whose EXTRA_STREAM is a content uri of the app's share file provider, which opens that file.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPictureShareTest {

    /** A new process with Telegram installed, opened on a product by a deep link. */
    private static Host productPage(Application app) {
        // the share panel looks the installed apps up afresh
        ShareManager.instance = null;
        ClickThrottle.lastClickTime = 0;
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        shadowOf(app.getPackageManager()).installPackage(telegram);
        PlatformInfo.getStorage().putBoolean("introFinished", true);
        OrangeConfig.getInstance().setConfig("url_configs", "url_white_list", "[\".shop.example\"]");
        Host host = new Host().start("https://go.storefront-deeplinks.example/business/link?url="
                + Uri.encode("https://item.shop.example/products/900009.html"));
        OrangeConfig.getInstance().setConfig("url_configs", "url_white_list", null);
        for (int i = 0; i < 300 && !host.texts().contains("Share"); i++) host.settle();
        return host;
    }

    private static void tapTelegram(Host host) {
        host.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Telegram"));
    }

    /** What the app sent to other apps within a while (the main looper runs meanwhile). */
    private static List<Intent> sends(Application app) throws InterruptedException {
        List<Intent> sent = new ArrayList<>();
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent it; (it = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_SEND.equals(it.getAction())) sent.add(it);
            }
            Thread.sleep(10);
        }
        return sent;
    }

    private static ShareRecords.Share theShare() {
        List<ShareRecords.Share> shares = new ArrayList<>(ShareRecords.all(Backend.get().state()).values());
        assertEquals(1, shares.size());
        return shares.get(0);
    }

    /**
     * The user picks Telegram while the picture is still on its way: one share, once both the short link and the
     * picture are ready, with the picture handed through the share file provider.
     */
    @Test
    public void sharingAProductToTelegramHandsItsPictureThroughTheShareFileProviderOnceItIsReady() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host host = productPage(app);
        // the app's background work waits until this test lets it run
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        try {
            host.tap("Share");
            tapTelegram(host);
            // the short link comes back while the picture is still being saved: nothing is sent yet
            assertEquals(0, sends(app).size());
            background.runAll();
            List<Intent> sends = sends(app);
            assertEquals(1, sends.size());
            Intent sent = sends.get(0);
            assertEquals("org.telegram.messenger", sent.getPackage());
            assertEquals("image/*", sent.getType());
            assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            String caption = sent.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(caption, caption.contains(theShare().shortLink));
            Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            assertNotNull(picture);
            assertEquals("content", picture.getScheme());
            assertEquals("com.taobao.tmoversea.android.share.FileProvider", picture.getAuthority());

            // the provider opens the saved picture: the same bytes as the file in the share cache
            byte[] read;
            try (InputStream in = app.getContentResolver().openInputStream(picture)) {
                read = in.readAllBytes();
            }
            File saved = new File(new File(app.getExternalCacheDir(), "share"), picture.getLastPathSegment());
            if (!saved.exists()) saved = new File(new File(app.getCacheDir(), "share"), picture.getLastPathSegment());
            assertTrue(saved.getPath(), saved.exists() && read.length > 0);
            assertArrayEquals(Files.readAllBytes(saved.toPath()), read);
            host.settle();
        } finally {
            ShadowPausedAsyncTask.reset();
        }
    }
}
