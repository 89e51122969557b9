/*
 * Walks the image-search flow through the real pages. Setup writes a decodable 300x400 JPEG,
 * serves it through ImageSearchAlbumTest.Gallery and turns on the web result page through the
 * remote setting, which teardown clears. The flow tests reach pages through the router and Host,
 * then poll with settleUntil because the pages read and upload on worker threads. They read upload
 * completion from the tracking log through tracked and find the result web view with webView. The
 * camera and scan tests instead build single activities with Robolectric and inspect their camera
 * holders directly.
 */
package com.cyrarex.feimagesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrarex.feimagesearch.result.IrpPresenter;
import com.taobao.orange.OrangeConfig;
import com.taobao.tmoversea.android.R;
import com.taobao.global.detail.ui.TmgProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;
import android.view.ViewGroup;
import app.camera.capture.CameraController;
import app.capture.detect.CaptureDetector;
import app.capture.detect.CaptureHolder;
import app.capture.header.CaptureHeaderComponent;
import app.capture.header.GuideTipView;
import app.imagesearch.core.photosearch.camera.CameraManager;
import app.imagesearch.detect.DetectResultManager;
import app.photosearch.capture.CaptureComponent;
import lib.imagesearch.core.params.SearchArgs;
import host.Host;

/**
 * Image search from the search door: its camera icon opens the capture page; a picture picked in the
 * album opens the result page, which shows the picture, uploads it and loads the result web page;
 * a product the result page links to opens in the app; a searched picture is listed on the history page.
 * The camera is open only while the capture or scan page shows, and only with the camera permission.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSearchResultTest {
    /**
     * The Robolectric application, set in setup before each test and used for files, permissions
     * and router navigation.
     */
    private Application app;

    @Before
    public void gallery() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "DCIM/Camera");
        dir.mkdirs();
        File picture = new File(dir, "bottle.jpg");
        BufferedImage image = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        // A real 300x400 JPEG, so the result page can decode a preview and the region test can
        // scale against these sizes.
        ImageIO.write(image, "jpg", picture);
        ImageSearchAlbumTest.Gallery.path = picture.getPath();
        Robolectric.setupContentProvider(ImageSearchAlbumTest.Gallery.class, "media");
        // CAMERA is granted here too, so the capture and scan pages may open the camera; the
        // permission test revokes it again.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the result page as a web page (the remote setting the code reads)
        OrangeConfig.getInstance().setConfig("image_search", "irpForceDegree", "true");
    }

    @After
    public void dropSetting() {
        // Clearing the setting keeps the web result page out of later tests in the same JVM.
        OrangeConfig.getInstance().setConfig("image_search", "irpForceDegree", null);
    }

    /** Settles until done (real time: the pages read and upload on worker threads). */
    private static void settleUntil(Host host, java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 20 ms, about 6 s; it returns quietly on timeout, so each caller
        // asserts the condition afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            host.settle();
        }
    }

    /** Whether the image-search pages tracked the event (page and name). */
    private static boolean tracked(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ImageSearchTrack")) {
            // Matches the whole message, so tracked("photosearchresult UploadSucess") needs a log
            // line "event photosearchresult UploadSucess" under the ImageSearchTrack tag.
            if (item.msg.equals("event " + event)) return true;
        }
        return false;
    }

    /**
     * Depth-first search of a view tree for the first WVUCWebView; returns null when the subtree
     * holds none.
     */
    private static WVUCWebView webView(View v) {
        if (v instanceof WVUCWebView) return (WVUCWebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WVUCWebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aPictureFromTheAlbumIsSearchedAndAMatchOpensItsProduct() throws Exception {
        Host host = new Host();
        ARouter.getInstance().build("/search/door").navigation(app);
        host.settle();
        // The search door's cross view is the camera icon that leads to the capture page.
        host.tap(host.top().findViewById(R.id.cross));
        assertEquals(ISSYSCaptureActivity.class, host.top().getClass());

        host.tap("Album");
        assertEquals(FEISAlbumActivity.class, host.top().getClass());
        GridView grid = host.top().findViewById(R.id.gridview);
        settleUntil(host, () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Frames are drawn first so the grid has laid out its cell before the tap.
        host.drawFrames(32).tap(grid.getChildAt(0));
        assertEquals(IrpActivity.class, host.top().getClass());

        IrpActivity page = (IrpActivity) host.top();
        // The upload runs on a worker thread, so the preview and the loaded URL are checked only
        // after the upload event appears.
        settleUntil(host, () -> tracked("photosearchresult UploadSucess"));
        // the picture shows over the results, and was uploaded
        ImageView preview = page.findViewById(R.id.preview_image);
        assertNotNull(preview.getDrawable());
        assertTrue(tracked("photosearchresult UploadSucess"));
        // the result page (a web page here) is loaded for a picture from the album
        WVUCWebView results = webView(page.findViewById(R.id.hc_container));
        // The hybrid view wraps a platform WebView, whose shadow records the last URL loaded.
        Uri loaded = Uri.parse(shadowOf((WebView) results.getCoreView()).getLastLoadedUrl());
        assertEquals("/search/image-search-result", loaded.getPath());
        // photofrom tells the result page where the picture came from: "album" here, "take" for a
        // photo from the capture page.
        assertEquals("album", loaded.getQueryParameter("photofrom"));

        // the user taps a product on the result page: its link opens the product page
        results.getWebViewClient().shouldOverrideUrlLoading(results,
                "https://item.shop.example/products/900001.html");
        // The URL override above plays a tap on a product link inside the result page; settling
        // lets the page it starts come to the top.
        host.settle();
        assertEquals(TmgProductDetailActivity.class, host.top().getClass());
    }

    @Test
    public void aPhotoTakenOnTheCapturePageIsSearched() throws Exception {
        Host host = new Host();
        ARouter.getInstance().build(Uri.parse("shopapp://search.example/imagesearch/homepage")).navigation(app);
        host.settle();
        ISSYSCaptureActivity capture = (ISSYSCaptureActivity) host.top();

        host.tap("Take a photo");
        // the camera hands over its next preview frame (a grey 640x480 NV21 picture)
        byte[] frame = new byte[640 * 480 * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0x80);
        // The Camera is reached through the CameraManager's camera field by reflection, so its
        // shadow can invoke the preview callback the page registered.
        Field device = CameraManager.class.getDeclaredField("camera");
        device.setAccessible(true);
        Camera camera = (Camera) device.get(capture.cameraRender.cameraHost.getCameraManager());
        shadowOf(camera).invokePreviewCallback(frame);
        // Polls because the result page opens only after the frame has been handled; the assertion
        // below fails if it never does.
        settleUntil(host, () -> host.top() instanceof IrpActivity);
        assertEquals(IrpActivity.class, host.top().getClass());

        IrpActivity page = (IrpActivity) host.top();
        settleUntil(host, () -> tracked("photosearchresult UploadSucess"));
        assertTrue(tracked("photosearchresult UploadSucess"));
        assertNotNull(((ImageView) page.findViewById(R.id.preview_image)).getDrawable());
        Uri loaded = Uri.parse(shadowOf((WebView) webView(page.findViewById(R.id.hc_container)).getCoreView()).getLastLoadedUrl());
        assertEquals("take", loaded.getQueryParameter("photofrom"));
    }

    @Test
    public void aSearchedPictureIsListedInTheHistoryAndSearchedAgainFromThere() throws Exception {
        Host host = new Host();
        ARouter.getInstance().build(Uri.parse("shopapp://search.example/imagesearch/homepage")).navigation(app);
        host.settle();
        host.tap("History");
        assertEquals(FEISHistoryActivity.class, host.top().getClass());
        // Before any search, the history page shows its empty-state text.
        assertTrue(host.texts().contains("No photo searches yet"));
        host.back();

        host.tap("Album");
        GridView grid = host.top().findViewById(R.id.gridview);
        settleUntil(host, () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        host.drawFrames(32).tap(grid.getChildAt(0));
        assertEquals(IrpActivity.class, host.top().getClass());
        // Going back from the result page must land on the capture page, where the later History
        // tap is made.
        host.back();
        assertEquals(ISSYSCaptureActivity.class, host.top().getClass());

        host.tap("History");
        assertEquals(FEISHistoryActivity.class, host.top().getClass());
        android.widget.ListView list = host.top().findViewById(R.id.feis_history_list);
        // Exactly one entry: the single album search made above.
        assertEquals(1, list.getAdapter().getCount());
        host.drawFrames(32).tap(list.getChildAt(0));
        assertEquals(IrpActivity.class, host.top().getClass());
        // Tapping the entry reopens the result page with a request rebuilt from the history,
        // holding the same file path and "album" as its origin.
        lib.imagesearch.core.params.SearchRequest again = lib.imagesearch.core.params.SearchRequest.fromIntent(host.top().getIntent());
        assertEquals(ImageSearchAlbumTest.Gallery.path, again.getSourcePath());
        assertEquals("album", again.getPhotoFrom().getValue());
    }

    @Test
    public void theCapturePageLeavesTheCameraClosedWithoutThePermission() {
        // Revokes the CAMERA permission that setup granted, before the capture page starts.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Host host = new Host();
        ARouter.getInstance().build(Uri.parse("shopapp://search.example/imagesearch/homepage")).navigation(app);
        host.settle();
        ISSYSCaptureActivity capture = (ISSYSCaptureActivity) host.top();

        assertFalse(capture.cameraRender.cameraHost.isOpened());
    }

    @Test
    public void theScanPageHoldsTheCameraOnlyWhileItShows() {
        // The page is started with an empty smartPiece JSON object.
        android.content.Intent intent = new android.content.Intent(app, com.cyrarex.feimagesearch.scan.ScanOperateActivity.class)
                .putExtra("smartPiece", "{}");
        org.robolectric.android.controller.ActivityController<com.cyrarex.feimagesearch.scan.ScanOperateActivity> page =
                Robolectric.buildActivity(com.cyrarex.feimagesearch.scan.ScanOperateActivity.class, intent).setup();
        // With an empty smartPiece the page has the camera open once set up; the holder is kept to
        // follow it through pause and resume.
        app.camera.capture.CameraHost camera = page.get().helper.renderer.cameraHost;
        assertTrue(camera.isOpened());

        page.pause();
        // Pausing must close the camera, and resuming must reopen it.
        assertFalse(camera.isOpened());
        page.resume();
        assertTrue(camera.isOpened());
    }

    @Test
    public void stoppingTheScanPagesPreviewDoesNotOpenTheCamera() {
        android.content.Intent intent = new android.content.Intent(app, com.cyrarex.feimagesearch.scan.ScanOperateActivity.class)
                .putExtra("smartPiece", "{}");
        org.robolectric.android.controller.ActivityController<com.cyrarex.feimagesearch.scan.ScanOperateActivity> page =
                Robolectric.buildActivity(com.cyrarex.feimagesearch.scan.ScanOperateActivity.class, intent).setup();
        app.camera.capture.CameraHost camera = page.get().helper.renderer.cameraHost;
        page.pause();
        assertFalse(camera.isOpened());

        // Stopping the preview of a paused page must not reopen the camera that the pause closed.
        page.get().helper.stopPreview();
        assertFalse(camera.isOpened());
    }

    @Test
    public void theScanPageSwitchesTheTorchAsItsItemAsks() {
        android.content.Intent intent = new android.content.Intent(app, com.cyrarex.feimagesearch.scan.ScanOperateActivity.class)
                .putExtra("smartPiece", "{}");
        com.cyrarex.feimagesearch.scan.ScanOperateActivity page =
                Robolectric.buildActivity(com.cyrarex.feimagesearch.scan.ScanOperateActivity.class, intent).setup().get();
        // The item JSON lacks only its front_camera value and closing brace; each call appends
        // one, so rr and region stay the same in both.
        String item = "{\"rr\":\"1\",\"region\":\"{\\\"x\\\":75,\\\"y\\\":100,\\\"w\\\":600,\\\"h\\\":600}\",\"front_camera\":";

        // the torch is the state the page's flash switch flips
        page.initSmartPieceData(com.alibaba.fastjson.JSONObject.parseObject(item + "\"true\"}"));
        // With front_camera "true", the renderer reports its exposure locked and keeps the camera
        // open.
        assertTrue(page.helper.renderer.isExposureLocked());
        assertTrue(page.helper.renderer.cameraHost.isOpened());
        // The same item with front_camera "false" must leave the exposure unlocked.
        page.initSmartPieceData(com.alibaba.fastjson.JSONObject.parseObject(item + "\"false\"}"));
        assertFalse(page.helper.renderer.isExposureLocked());
    }

    @Test
    public void aRegionMovedAwayFromTheFoundPartIsShownOnTheResultPage() throws Exception {
        Host host = new Host();
        ARouter.getInstance().build(Uri.parse("shopapp://search.example/imagesearch/homepage")).navigation(app);
        host.settle();
        host.tap("Album");
        GridView grid = host.top().findViewById(R.id.gridview);
        settleUntil(host, () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        host.drawFrames(32).tap(grid.getChildAt(0));
        IrpActivity page = (IrpActivity) host.top();
        settleUntil(host, () -> tracked("photosearchresult UploadSucess"));

        IrpPresenter presenter = page.getPresenter();
        // the part found is the upper left quarter of the 300x400 picture; the region is moved to the lower right one
        presenter.detectResult.setFullImagePart(new RectF(0f, 0f, 0.5f, 0.5f));
        // The region is given in pixels of the 300x400 picture; dividing by the picture size gives
        // 150/300 = 0.5, 200/400 = 0.5, 300/300 = 1 and 400/400 = 1, the fractions the detect view
        // must show.
        presenter.onRegionChanged(new RectF(150, 200, 300, 400));
        assertEquals(new RectF(0.5f, 0.5f, 1f, 1f), presenter.resultPage.getDetectView().getCurrentRect());
    }

    @Test
    public void theFirstObjectFoundLiveOnTheCapturePageShowsTheTip() {
        // Built directly, without Host, so the test builds the capture component and its detector
        // itself.
        FEISCaptureActivity page = Robolectric.buildActivity(FEISCaptureActivity.class).setup().get();
        // the detector finds an object in the middle of the frame
        CaptureDetector detector = new CaptureDetector() {
            public byte[] getFrameData() { return null; }
            public void detectFrame(byte[] imageBytes, boolean frontCamera, int width, int height, DetectResultManager result, DetectCallback2 callback) {
                callback.onDetected(new RectF(0.4f, 0.4f, 0.6f, 0.6f));
            }
            public boolean isFrontCamera() { return false; }
            public void detectCapture(String sessionId, android.graphics.Bitmap imageBitmap, RectF region) { }
            public void invalid() { }
            public void valid() { }
        };
        DetectResultManager found = page.getComponent(DetectResultManager.class);
        // The component takes the page's own camera, header and detect-result components, a new
        // tip view, and a holder that hands back the detector above.
        CaptureComponent capture = new CaptureComponent(page, page.getComponent(CameraController.class), SearchArgs.fromIntent(page.getIntent()),
                page.getComponent(CaptureHeaderComponent.class), found, new GuideTipView(page), new CaptureHolder() {
                    public CaptureDetector getCapture() { return detector; }
                    public void destroy() { }
                });
        capture.close();
        capture.onResume();
        capture.onStill();
        FrameLayout parent = (FrameLayout) found.getDetectView().getParent();
        // The child count before detection is the baseline the tip is measured against.
        int shown = parent.getChildCount();

        // An all-zero 640x480 NV21 buffer; its content does not matter, because the detector
        // reports the same box for any frame.
        capture.detectFrame(new byte[640 * 480 * 3 / 2], false);
        assertEquals(shown + 1, parent.getChildCount());
        // The new child sits at the old count, the last index, and must be an ImageView showing an
        // image.
        assertNotNull(((ImageView) parent.getChildAt(shown)).getDrawable());
    }
}
