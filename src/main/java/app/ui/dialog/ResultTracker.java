/*
 * Records analytics events and stage timings for the result page through EventLogger, SearchLogger
 * and SearchTimer. Timers are paired by name across calls: onInitTrace stops UtilInitImage and
 * starts SrpLoad, OnCreate and InitImage, onCreateTrace stops OnCreate, and onLoadFinished stops
 * SrpLoad and Strike. The too-small image, network error and init failure paths each call
 * resetTrace before logging their error.
 */
package app.ui.dialog;

import com.cyrarex.feimagesearch.result.IrpController;

import lib.imagesearch.core.util.EventLogger;
import lib.imagesearch.core.params.PageInfo2;
import app.photosearch.result.SearchLogger;
import app.photosearch.result.SearchTimer;
import app.scan.constants.ScanPageKeys;
import lib.imagesearch.core.params.SearchRequest;

import java.util.HashMap;

/**
 * 结果页的埋点与耗时统计
 */
public class ResultTracker {

    private final PageInfo2 trackPage;
    private final SearchRequest errorProvider;

    public ResultTracker(final IrpController mvp, PageInfo2 trackPage, SpmHolder spmHolder, SearchRequest errorProvider) {
        this.trackPage = trackPage;
        this.errorProvider = errorProvider;
    }

    public void resetTrace() {
        SearchTimer.clear();
    }

    public void onCancel() {
        EventLogger.logEvent("photosearchresult", "Cancel");
        SearchLogger.logEvent("cancelled", "user cancelled");
    }

    /**
     * Registers the page name under the fixed result-page label, then sends the spm-cnt property
     * for that page.
     */
    public void onPageShown() {
        String pageName = trackPage.getPageName();
        EventLogger.setPageName(pageName, "Page_photosearchresult");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("spm-cnt", ScanPageKeys.PHOTO_SEARCH_RESULT_PAGE);
        EventLogger.sendPageProperties(trackPage.getPageName(), params);
    }

    public void onImageTooSmall() {
        resetTrace();
        SearchLogger.logEvent("image-size", "image is too small");
    }

    public void onNetworkError() {
        resetTrace();
        SearchLogger.logEvent("network-err", "");
    }

    public void startTrace() {
        SearchTimer.report();
    }

    /**
     * Success logs an empty trace and failure logs a js-error carrying the message; both stop the
     * same two timers.
     */
    public void onLoadFinished(boolean success, String message) {
        if (success) {
            SearchLogger.logTrace("");
        } else {
            SearchLogger.logError("js-error", "loadfinish ret is 0", message);
        }
        SearchTimer.stop("SrpLoad");
        SearchTimer.stop("Strike");
    }

    public void onCreateTrace() {
        SearchTimer.stop("OnCreate");
    }

    public void onInitTrace() {
        SearchTimer.stop("UtilInitImage");
        SearchTimer.start("SrpLoad");
        SearchTimer.start("OnCreate");
        SearchTimer.start("InitImage");
    }

    public void onInitFailed() {
        resetTrace();
        // The request's photo-source value is attached as the error detail.
        SearchLogger.logError("init-failed", "decode image failed", errorProvider.getPhotoFrom().getValue());
    }
}
