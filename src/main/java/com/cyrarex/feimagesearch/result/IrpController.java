package com.cyrarex.feimagesearch.result;

import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

import app.ui.dialog.ResultTracker;
import app.ui.dialog.SpmHolder;
import lib.imagesearch.core.ActivityCallbacks;
import lib.imagesearch.core.params.SearchRequest;

/**
 * The image-result page's controller: IrpActivity hands it its lifecycle and keys. It reads the
 * search request the page was opened with, makes the page's presenter, shows the photo, loads it
 * and the result page, and closes the page. It also keeps, per photo, what the on-device detector
 * found in it while the capture page had it, for the result page to start from.
 */
public class IrpController {

    /** What the detector found in one photo: its parts, the preferred region, the detected area. */
    public static class DetectInfo {
        public String result;
        public RectF prefer;
        public int imageWidth;
        public int imageHeight;
        public int detectLeft;
        public int detectTop;
        public int detectRight;
        public int detectBottom;
    }

    private static final Map<String, DetectInfo> DETECT_INFOS = new HashMap<>();

    private final ActivityCallbacks page;
    private IrpPresenter presenter;
    private SearchRequest request;
    private ResultTracker tracker;

    public IrpController(ActivityCallbacks page) {
        this.page = page;
    }

    /** Keeps the detector's answer for the photo of session (its file path). */
    public static void onDetectResult(String session, String result, int imageWidth, int imageHeight, int detectLeft,
                                      int detectTop, int detectRight, int detectBottom, RectF prefer) {
        if (TextUtils.isEmpty(session)) {
            return;
        }
        DetectInfo info = new DetectInfo();
        info.result = result;
        info.prefer = prefer;
        info.imageWidth = imageWidth;
        info.imageHeight = imageHeight;
        info.detectLeft = detectLeft;
        info.detectTop = detectTop;
        info.detectRight = detectRight;
        info.detectBottom = detectBottom;
        synchronized (DETECT_INFOS) {
            DETECT_INFOS.put(session, info);
        }
    }

    /** The detector's answer for the photo at path, or null when it found nothing (yet). */
    public static DetectInfo getDetectInfo(String path) {
        if (path == null) {
            return null;
        }
        synchronized (DETECT_INFOS) {
            return DETECT_INFOS.get(path);
        }
    }

    public IrpPresenter getPresenter() {
        return presenter;
    }

    public SearchRequest getSearchModel() {
        return request;
    }

    public void onCreate(Bundle savedInstanceState) {
        request = SearchRequest.fromIntent(page.getIntent());
        if (request == null) {
            page.superFinish();
            return;
        }
        SpmHolder spmHolder = new SpmHolder();
        tracker = new ResultTracker(this, page, spmHolder, request);
        tracker.onInitTrace();
        presenter = new IrpPresenter(this, page, tracker, request, spmHolder, null);
        presenter.onPageReady();
        presenter.resultPage.showLoadingState();
        presenter.imageLoader.startLoadTask();
        presenter.loadPage();
        presenter.onLocalDetectDone();
        tracker.onCreateTrace();
    }

    public void onStart() {
        if (presenter != null) {
            presenter.onStart();
        }
    }

    public void onResume() {
        if (presenter != null) {
            tracker.onPageShown();
            presenter.onResume();
        }
    }

    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
    }

    public void onStop() {
        if (presenter != null) {
            presenter.onStop();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        if (presenter != null) {
            presenter.onPageDestroy();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (presenter != null && presenter.onKeyDown(keyCode, event)) {
            return true;
        }
        return page.superOnKeyDown(keyCode, event);
    }

    /** The page's back press, when the result page did not take it within its time. */
    public void closeByBackPress() {
        closePage();
    }

    public void closePage() {
        page.finish();
    }

    public void finish() {
        page.superFinish();
    }
}
