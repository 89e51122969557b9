/*
 * Drives an image-search result page. It takes a search request, has SearchImageLoader decode and
 * upload the picture, and gets back a search key. It then loads a hybrid result page through
 * ResultPageController and passes that key and the selected region to the page as track events.
 * The loader reports back through messageHandler. Four flags coordinate the load: loading,
 * resultReceived, paramsBuilt and searchParamsSent. loadPage clears them and starts a 20-second
 * timeout; buildSearchParams and setSearchParams deliver the key; onResultReady picks the page
 * layout once per load. Static rectangles and a bitmap handed over before the page opens are read
 * once in onPageReady and then cleared. Every error dialog offers help, retry or close through the
 * shared button callbacks.
 */
package com.cyrarex.feimagesearch.result;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSONObject;
import com.cyrarex.feimagesearch.model.IrpPageConfig;
import com.cyrarex.feimagesearch.model.PhotoFrom;
import com.cyrarex.feimagesearch.ui.DetectView;
import com.cyrarex.feimagesearch.ui.dialog.DialogAction;
import com.cyrarex.feimagesearch.ui.dialog.TBMaterialDialog;

import app.abtest.AbTestUtil;
import app.AppEnv;
import app.imagesearch.config.ConfigModel2;
import lib.imagesearch.core.util.AppContext;
import lib.imagesearch.core.util.AppGlobals;
import lib.imagesearch.core.util.EventLogger;
import app.log.Logger;
import lib.imagesearch.core.params.PageInfo2;
import app.imagesearch.detect.DetectResult;
import lib.imagesearch.core.util.PageEnv;
import app.hybrid2.HybridContainer;
import app.ui.dialog.ErrorDialogHelper;
import app.ui.dialog.ResultPageController;
import app.ui.dialog.ResultTracker;
import app.ui.dialog.SpmHolder;
import app.photosearch.capture.HotDotHelper;
import app.scan.constants.ScanPageKeys;
import lib.imagesearch.core.params.SearchRequest;
import app.photosearch.result.SearchImageLoader;
import app.photosearch.result.SearchLogger;
import app.photosearch.result.SearchTimer;
import lib.imagesearch.core.util.UploadTracker;
import lib.imagesearch.core.util.UrlParamFormatter;
import app.util2.NetworkUtil2;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Implements HybridContainer.HybridListener, so the hybrid container reports render, error and
 * result events to this presenter.
 */
public class IrpPresenter implements HybridContainer.HybridListener {
    public final IrpController controller;
    public final PageInfo2 pageInfo;
    public final ResultTracker tracker;
    public final SearchRequest request;
    public final SpmHolder spmHolder;
    public final IrpPageConfig pageConfig;
    public final ResultPageController resultPage;
    public final ErrorDialogHelper errorHelper;
    public SearchImageLoader imageLoader;
    /**
     * Uploaded image key, sent to the page as tfskey. For OPE requests it comes from the source
     * file name in the constructor; otherwise it is set by upload success or setSearchParams. When
     * it is empty, a retry uploads again before reloading.
     */
    public String searchKey = null;
    public DetectResult detectResult = new DetectResult();
    public ShowType showType = null;
    /**
     * True from loadPage until a result, reset or error arrives. The timeout only shows an error
     * while this is true and resultReceived is false.
     */
    public volatile boolean loading = false;
    /**
     * Makes onResultReady handle only the first result of each load; loadPage and resetState clear
     * it again.
     */
    public volatile boolean resultReceived = false;
    /**
     * Set once the page has asked for params through buildSearchParams. Until then setSearchParams
     * only stores the key and does not push it.
     */
    public boolean paramsBuilt = false;
    /**
     * Marks that a non-empty key has reached the page; after that, checkDetectResult treats any
     * detect result as too late.
     */
    public boolean searchParamsSent = false;
    /**
     * Static, so it is shared by every presenter. The three rectangles and the bitmap are consumed
     * by the next onPageReady and cleared there; the bitmap is also cleared in onPageDestroy.
     */
    public static Rect cachedSourceRect;
    public static Rect cachedDetectRect;
    public static RectF cachedRegion;
    public static Bitmap cachedBitmap;
    /**
     * Posted 400 ms after a back key press; cancelBackPress removes it if the page handles back
     * itself.
     */
    public Runnable backPressTask = new Runnable() {
        @Override
        public void run() {
            EventLogger.logEvent("photosearchresult", "CloseResultPageBackPressed");
            IrpPresenter.this.controller.closeByBackPress();
        }
    };
    /**
     * Created without a Looper, so it runs on the constructing thread's looper. It carries the
     * back-press task and every load timeout, and removeCallbacksAndMessages(null) drops all of
     * them at once.
     */
    public Handler mainHandler = new Handler();
    /**
     * Keeps a local detect result from being applied more than once.
     */
    public boolean detectHandled;
    /**
     * Retry dismisses the dialog and re-arms the timeout before clearing loading. loadPage then
     * sets loading again and posts its own timeout.
     */
    public TBMaterialDialog.ButtonCallback retryCallback = new TBMaterialDialog.ButtonCallback() {


        @Override
        public void onClick(TBMaterialDialog dialog, DialogAction which) {
            dialog.dismiss();
            IrpPresenter.this.scheduleTimeout();
            IrpPresenter.this.loading = false;
            IrpPresenter.this.resultPage.showLoadingState();
            // With no key yet, the image must be checked and uploaded again before the page
            // reloads; with a key, only the page reloads.
            if (TextUtils.isEmpty(IrpPresenter.this.searchKey)) {
                IrpPresenter.this.checkAndUpload();
                IrpPresenter.this.loadPage();
            } else {
                IrpPresenter.this.loadPage();
            }

        }
    };
    public TBMaterialDialog.ButtonCallback helpCallback = new TBMaterialDialog.ButtonCallback() {


        @Override
        public void onClick(TBMaterialDialog dialog, DialogAction which) {
            AppGlobals.openHelp(IrpPresenter.this.pageInfo.getActivity());
        }
    };
    /**
     * Skips closing if the activity is already finishing, so close is not requested twice.
     */
    public TBMaterialDialog.ButtonCallback closeCallback = new TBMaterialDialog.ButtonCallback() {


        @Override
        public void onClick(TBMaterialDialog dialog, DialogAction which) {
            if (!IrpPresenter.this.pageInfo.isFinishing()) {
                IrpPresenter.this.controller.closePage();
            }

        }
    };
    /**
     * Receives the messages of the SearchImageLoader built in the constructor, on the constructing
     * thread's looper. Unknown what codes return false, so the message is left unhandled.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Logger.info("imagesearch-msgHandler:", String.format("what:%s", new Object[]{Integer.valueOf(msg.what)}));
            switch (msg.what) {
                case 20000:
                    IrpPresenter.this.handleInitImage();
                    return true;
                case 20001:
                    // The error code for the dialog travels in msg.arg1.
                    IrpPresenter.this.handleLoadError(msg);
                    return true;
                case 20002:
                    IrpPresenter.this.showLoadedPreview();
                    return true;
                case 30000:
                    IrpPresenter.this.handleUploadSuccess(msg);
                    return true;
                case 30001:
                    IrpPresenter.this.handleUploadFailure(msg);
                    return true;
                default:
                    return false;
            }
        }
    });

    /**
     * OPE requests get their key from the source file name at once, so they need no upload. A
     * non-null pageConfig marks the result page inactive. detectResult is handed to the result
     * page as its preview bean, so checkDetectResult can later fill it in.
     */
    public IrpPresenter(IrpController controller, PageInfo2 pageInfo, ResultTracker tracker, SearchRequest request, SpmHolder spmHolder, IrpPageConfig pageConfig) {
        this.pageInfo = pageInfo;
        this.controller = controller;
        this.tracker = tracker;
        this.request = request;
        this.spmHolder = spmHolder;
        this.pageConfig = pageConfig;
        if (request.getPhotoFrom() == PhotoFrom.Values.OPE) {
            this.searchKey = HotDotHelper.getFileName(this.request.getSourcePath());
        }

        this.errorHelper = new ErrorDialogHelper(pageInfo.getActivity(), request);
        this.imageLoader = new SearchImageLoader(AppContext.getContext(), request, this.messageHandler);
        this.detectResult.setSingleResult(true);
        this.resultPage = new ResultPageController(pageInfo.getActivity(), this);
        if (this.pageConfig != null) {
            this.resultPage.markInactive();
        }

        this.resultPage.setPreviewBean(this.detectResult);
    }

    public void cancelBackPress() {
        this.mainHandler.removeCallbacks(this.backPressTask);
    }

    public void clearResultScroll() {
        this.resultPage.clearScroll();
    }

    /**
     * Called before every error dialog. Clearing loading makes any pending timeout do nothing, so
     * a second error cannot stack on the first.
     */
    public final void resetState() {
        this.loading = false;
        this.resultReceived = false;
        this.paramsBuilt = false;
        this.searchParamsSent = false;
        this.resultPage.hideLoading();
        if (this.imageLoader != null) {
            this.imageLoader.resetLoading();
        }

    }

    public void onTitleBarTab(String tab) {
        if ("search".equals(tab)) {
            this.resultPage.getTitleBar().enterSearchMode();
        } else {
            this.resultPage.getTitleBar().exitSearchMode();
        }
    }

    public void onBackClicked() {
        this.controller.closePage();
    }

    public void onDismissed() {
        this.tracker.onCancel();
        this.controller.closePage();
    }

    public void onCloseClicked() {
        EventLogger.logEvent("photosearchresult", "CloseResultPageClicked");
        this.controller.closePage();
    }

    /**
     * Requires initViews first, because the detect view and preview exist only afterwards. If a
     * region animation callback is set, the title-bar loading state is applied when the animation
     * ends rather than in onResultReady.
     */
    public void onPageReady() {
        this.resultPage.initViews();
        this.resultPage.showPreviewImage(cachedBitmap);
        if (this.resultPage.getDetectView() != null) {
            this.resultPage.getDetectView().setRegionAnimCallback(new DetectView.AnimationCallback() {
                @Override
                public void onAnimationFinished() {
                    IrpPresenter.this.resultPage.setTitleBarLoading(IrpPresenter.this.showType != ShowType.HALF);
                }
            });
        }

        // The handed-over detect geometry is used only when all three values exist; the caches are
        // then cleared either way, so they apply to one page only.
        if (cachedSourceRect != null && cachedDetectRect != null && cachedRegion != null) {
            DetectView detectView = this.resultPage.getDetectView();
            if (detectView != null) {
                detectView.setVisibility(View.VISIBLE);
                detectView.setImageSourceRect(cachedSourceRect);
                detectView.setImageSourceDetectRect(cachedDetectRect);
                this.resultPage.hideMask();
            }

            // Only camera captures record the cached region as the full-image part.
            if (this.request.getPhotoFrom() == PhotoFrom.Values.TAKE) {
                this.detectResult.setFullImagePart(cachedRegion);
            }

            this.resultPage.showSearchRegion(cachedRegion);
        }

        cachedSourceRect = null;
        cachedDetectRect = null;
        cachedRegion = null;
        cachedBitmap = null;
    }

    /**
     * Device-level params (ttid and utd_id) that loadPage merges into the page URL.
     */
    public final Map<String, String> buildCommonParams() {
        HashMap params = new HashMap();
        params.put("ttid", AppContext.getTtid());
        params.put("utd_id", UTDevice.getUtdid(this.pageInfo.getActivity()));
        return params;
    }

    /**
     * Scales a region given in fractions of the image to pixels, ordered left, right, top, bottom
     * rather than left, top, right, bottom. Example: (left 0.25, top 0.5, right 0.75, bottom 1.0)
     * on a 400×200 image gives "100.0,300.0,100.0,200.0". A null region gives "".
     */
    public String formatRegion(RectF region, int imageWidth, int imageHeight) {
        if (region == null) {
            return "";
        } else {
            return region.left * (float) imageWidth + "," + region.right * (float) imageWidth + "," + region.top * (float) imageHeight + "," + region.bottom * (float) imageHeight;
        }
    }

    /**
     * Reads las_age from the activity's private preferences; if it was never saved, this returns
     * "0".
     */
    public final String getUserAge() {
        int userAge = this.pageInfo.getActivity().getPreferences(0).getInt("las_age", 0);
        String ua = String.valueOf(userAge);
        Logger.info("IrpController", "getUserAge: " + ua);
        return ua;
    }

    /**
     * Drops every pending back-press task and timeout so none fires after the page is gone, then
     * cancels the loader and releases the static bitmap.
     */
    public void onPageDestroy() {
        this.mainHandler.removeCallbacksAndMessages((Object) null);
        if (this.imageLoader != null) {
            this.imageLoader.cancel();
        }
        // An error dialog still open (the load timeout's, say) goes with the page.
        if (this.errorHelper.dialog != null && this.errorHelper.dialog.isShowing()) {
            this.errorHelper.dialog.dismiss();
        }

        this.resultPage.onDestroy();
        cachedBitmap = null;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric input. apply() writes
     * the value asynchronously.
     */
    public void saveUserAge(String age) {
        SharedPreferences.Editor editor = this.pageInfo.getActivity().getPreferences(0).edit();
        editor.putInt("las_age", Integer.parseInt(age));
        editor.apply();
        Logger.info("IrpController", "updateUserAge: " + age);
    }

    public void onLocalDetectDone() {
        this.checkDetectResult();
    }

    /**
     * Any failure, such as a missing window, is only printed; the keyboard just stays open.
     */
    public void hideKeyboard() {
        try {
            Activity activity = this.pageInfo.getActivity();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Restarts decoding and reloads the page; the loader's messages then drive the upload again.
     */
    public void onRetry() {
        this.resultPage.showLoadingState();
        this.imageLoader.startLoadTask();
        this.loadPage();
    }

    public final void handleLoadError(Message msg) {
        this.resetState();
        this.errorHelper.showSearchError(msg.arg1, "(30014)", this.helpCallback, this.retryCallback, this.closeCallback);
    }

    /**
     * Does nothing when the bitmap is not decoded yet.
     */
    public final void showLoadedPreview() {
        Bitmap bitmap = this.imageLoader.getDecodedBitmap();
        if (bitmap != null) {
            this.resultPage.showPreviewImage(bitmap);
        }

    }

    /**
     * Local images that are not direct searches must be checked and uploaded. OPE requests and
     * direct searches already have a key derived from the source path and only push it.
     */
    public final void handleInitImage() {
        SearchTimer.stop("InitImage");
        if (this.request.getPhotoFrom() != PhotoFrom.Values.OPE && !this.request.isDirectSearch()) {
            this.checkAndUpload();
        } else {
            this.searchKey = HotDotHelper.getFileName(this.request.getSourcePath());
            this.setSearchParams(this.searchKey);
        }

    }

    /**
     * Returning true consumes the back key, so only backPressTask, or the page via
     * cancelBackPress, decides what happens.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a fresh back key press counts, and repeats are ignored. Closing is
        // delayed 400 ms so the page, told through shouldNativeBack, can call cancelBackPress and
        // handle back itself.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            this.mainHandler.postDelayed(this.backPressTask, 400L);
            this.resultPage.sendTrackEvent("ImageSearch.result.shouldNativeBack", (Map) null);
            return true;
        } else {
            return false;
        }
    }

    public void onPartSwitched(RectF detectRegion, DetectResult.DetectPart part) {
        EventLogger.logEvent("photosearchresult", "PartSwitchClicked");
        this.notifyRegionEdited(detectRegion);
    }

    /**
     * A null region means nothing was edited, so nothing is logged or sent.
     */
    public void onPartEdited(RectF detectRegion, DetectResult.DetectPart part) {
        if (detectRegion == null) {
            return;
        }

        EventLogger.logEvent("photosearchresult", "PartEdited");
        this.notifyRegionEdited(detectRegion);
    }

    /**
     * Lets the page pull its params. Setting paramsBuilt makes later setSearchParams calls push
     * directly. searchParamsSent is set only for a non-empty key, so a page that asks early still
     * accepts a detect result. tfskey is included even when null.
     */
    public JSONObject buildSearchParams() {
        this.paramsBuilt = true;
        String key = this.searchKey;
        if (!TextUtils.isEmpty(key)) {
            this.searchParamsSent = true;
        }

        JSONObject json = new JSONObject();
        json.put("tfskey", key);
        DetectResult bean = this.resultPage.getPreviewBean();
        String region = null;
        List parts;
        // The region needs both a main part and a decoded bitmap, because it is sent in pixels.
        if (bean != null && bean.getMainPart() != null && this.imageLoader.getDecodedBitmap() != null) {
            Bitmap bitmap = this.imageLoader.getDecodedBitmap();
            region = this.formatRegion(bean.getMainPart().editedRegion, bitmap.getWidth(), bitmap.getHeight());
            json.put("region", region);
        }

        if (bean != null) {
            parts = bean.getParts();
            // multipart is added only for more than one detected part.
            if (parts != null && parts.size() > 1) {
                json.put("multipart", true);
            }
        }

        Logger.info("IrpController", "initSearchParams called from js: " + this.searchKey + " region: " + region);
        return json;
    }

    /**
     * Offers the key once rendering ends; setSearchParams sends it only if the page has already
     * asked via buildSearchParams.
     */
    @Override
    public void onWeexRendered() {
        if (!TextUtils.isEmpty(this.searchKey)) {
            this.setSearchParams(this.searchKey);
        }

    }

    @Override
    public void onWebPageFinished() {
    }

    public void showTextSearch() {
        this.resultPage.sendTrackEvent("ImageSearch.result.showTextSearch", (Map) null);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * Parses the page's result JSON. If parsing fails, ret stays "0", so the tracker still records
     * success, with empty cat and message. The source-specific events below are logged once per
     * accepted result.
     */
    public void onResultReady(String result) {
        String resultStyle = "";
        if (this.resultReceived) {
            return;
        }

        String code = "0";
        String message = "";
        String cat;
        try {
            org.json.JSONObject json = new org.json.JSONObject(result);
            cat = json.optString("cat");
            code = json.optString("ret");
            message = json.optString("error");
            resultStyle = json.optString("result_style");
        } catch (JSONException ex) {
            cat = "";
        }

        this.tracker.onLoadFinished(TextUtils.equals(code, "0"), message);
        this.spmHolder.setSpm(cat);
        this.resultReceived = true;
        this.loading = false;
        // The layout is chosen once. Any result_style other than "0" gives FULL. Style "0" gives
        // HALF only for more than one part; for example, style "0" with 2 parts gives HALF and the
        // title bar shows no loading.
        if (this.showType == null) {
            if (!"0".equals(resultStyle)) {
                this.showType = ShowType.FULL;
            } else {
                DetectResult bean = this.resultPage.getPreviewBean();
                if (bean == null) {
                    this.showType = ShowType.FULL;
                } else {
                    bean.getMainPart();
                    List parts = bean.getParts();
                    if (parts != null && parts.size() > 1) {
                        this.showType = ShowType.HALF;
                    } else {
                        this.showType = ShowType.FULL;
                    }
                }
            }

            // If an animation callback exists, onAnimationFinished sets the title bar instead of
            // this code.
            if (this.resultPage.getDetectView() == null || this.resultPage.getDetectView().getRegionAnimCallback() == null) {
                this.resultPage.setTitleBarLoading(this.showType != ShowType.HALF);
            }

            EventLogger.logEvent("photosearchresult", "ResultPageShowed");
            if (this.request.getPhotoFrom() == PhotoFrom.Values.CAPTURE_DETECT) {
                EventLogger.logEvent("photosearchresult", "captureDetectResultPage");
            }
        }

        if (this.request.getPhotoFrom() == PhotoFrom.Values.TAKE) {
            EventLogger.logEvent("photosearchresult", "ResultFromCamera", "spm=" + ScanPageKeys.PHOTO_SEARCH_RESULT_PAGE);
        } else if (this.request.getPhotoFrom() == PhotoFrom.Values.ALBUM) {
            EventLogger.logEvent("photosearchresult", "ResultFromAlbum", "spm=" + ScanPageKeys.PHOTO_SEARCH_RESULT_PAGE);
        } else if (this.request.getPhotoFrom() == PhotoFrom.Values.PREVIEW) {
            EventLogger.logEvent("photosearchresult", "ResultFromPreview", "spm=" + ScanPageKeys.PHOTO_SEARCH_RESULT_PAGE);
        } else if (this.request.getPhotoFrom() == PhotoFrom.Values.BIXBY_VISION) {
            EventLogger.logEvent("photosearchresult", "ResultFromBixbyVision", "spm=" + ScanPageKeys.PHOTO_SEARCH_RESULT_PAGE);
        }
    }

    @Override
    public void onDegraded() {
    }

    @Override
    public void onWeexError(String type, String message) {
    }

    /**
     * A web error ends the load like a timeout does and offers retry.
     */
    @Override
    public void onWebError(String message, String errCode) {
        this.resetState();
        this.errorHelper.showMessage(AppEnv.networkErrorText.concat("(30030)"), this.retryCallback, this.closeCallback);
    }

    @Override
    public void onWeexException(String message, String errCode) {
    }

    public void onBackPressedClose() {
        this.controller.closePage();
    }

    /**
     * An obj equal to "20060" gets a confirm dialog that can only close; any other failure offers
     * help and retry. UploadFail is logged in both cases.
     */
    public final void handleUploadFailure(Message msg) {
        this.resetState();
        if (msg.obj != null && msg.obj.equals("20060")) {
            this.errorHelper.showConfirmError(this.closeCallback);
        } else {
            Logger.info("IrpController", String.format("upload error  Message ==  " + msg.toString()));
            this.errorHelper.showSearchError(-6, "(30020)", this.helpCallback, this.retryCallback, this.closeCallback);
        }

        EventLogger.logEvent("photosearchresult", "UploadFail");
    }

    /**
     * Expects a HashMap with tfsKey and url. A non-empty url stores the key and pushes it; an
     * empty url shows an error. Any map result is reported to UploadTracker, and UploadSucess is
     * logged even when obj is not a map.
     */
    public final void handleUploadSuccess(Message msg) {
        if (msg.obj != null && msg.obj instanceof HashMap) {
            HashMap map = (HashMap) msg.obj;
            String key = (String) map.get("tfsKey");
            String url = (String) map.get("url");
            if (!TextUtils.isEmpty(url)) {
                String cat = this.spmHolder.getSpm();
                this.searchKey = key;
                Logger.info("IrpController", String.format("upload succ  {tfsUrl:%s,tfskey:%s,region:%s,cat:%s}", new Object[]{url, key, "", cat}));
                this.setSearchParams(key);
            } else {
                Logger.info("IrpController", String.format("upload error  tfsUrl == null "));
                this.resetState();
                this.errorHelper.showSearchError(-6, "(30023)", this.helpCallback, this.retryCallback, this.closeCallback);
            }

            UploadTracker.report(this.pageInfo.getActivity(), this.request.getPhotoFrom().getValue(), url, (List) null);
        }

        EventLogger.logEvent("photosearchresult", "UploadSucess");
    }

    public void onScrollTo(String position) {
        if ("top".equals(position)) {
            this.resultPage.resetScroll();
        }

    }

    public void setBottomBarShown(boolean shown) {
        this.resultPage.setBottomBarShown(shown);
    }

    /**
     * Needs a detect view, because unlike onPageReady it does not check for null. Both source
     * rectangles cover the whole image. Animation mode 1 is used when a rectangle is already
     * shown; otherwise mode 2 is used.
     */
    public final void applyRegion(RectF region, int width, int height) {
        this.resultPage.hideMask();
        this.resultPage.getDetectView().setVisibility(View.VISIBLE);
        this.resultPage.getDetectView().setImageSourceDetectRect(new Rect(0, 0, width, height));
        this.resultPage.getDetectView().setImageSourceRect(new Rect(0, 0, width, height));
        if (this.resultPage.getDetectView().getCurrentRect() != null) {
            this.resultPage.getDetectView().setRegionAnimated(region, true, 1);
        } else {
            this.resultPage.getDetectView().setRegionAnimated(region, true, 2);
        }

        this.resultPage.invalidatePreview();
    }

    public void setBlocked(boolean blocked) {
        this.resultPage.setBlocked(blocked);
    }

    /**
     * Changes the caller's RectF in place from pixels to fractions. Example: (50, 25, 150, 75) on
     * a 200×100 bitmap becomes (0.25, 0.25, 0.75, 0.75). The region is applied when there is no
     * main part, or when isSameAs reports it differs from the main part; nothing happens before a
     * bitmap is decoded.
     */
    public void onRegionChanged(RectF newRegion) {
        DetectResult oldResult = this.resultPage.getPreviewBean();
        Bitmap bitmap = this.imageLoader.getDecodedBitmap();
        if (bitmap == null) {
            return;
        }

        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        // Convert the region from pixels into fractions of the image size
        newRegion.set(newRegion.left / (float) imgWidth, newRegion.top / (float) imgHeight, newRegion.right / (float) imgWidth, newRegion.bottom / (float) imgHeight);
        DetectResult.DetectPart oldMain = oldResult == null ? null : oldResult.getMainPart();
        if (oldMain == null) {
            this.applyRegion(newRegion, imgWidth, imgHeight);
        } else {
            boolean same = oldMain.isSameAs(new DetectResult.DetectPart(oldMain.category, oldMain.confidence, newRegion), oldResult.getImageWidth(), oldResult.getImageHeight());
            if (!same) {
                this.applyRegion(newRegion, imgWidth, imgHeight);
            }
        }

    }

    public void setTitleSearchVisible(boolean show) {
        this.resultPage.setTitleSearchVisible(show);
    }

    /**
     * Tells the page the edited region in pixels through a regionEditor track event. Without a
     * decoded bitmap there is no size to scale by, so nothing is sent.
     */
    public final void notifyRegionEdited(RectF region) {
        HashMap data = new HashMap();
        Bitmap bitmap = this.imageLoader.getDecodedBitmap();
        if (bitmap == null) {
            return;
        }

        String regionStr = this.formatRegion(region, bitmap.getWidth(), bitmap.getHeight());
        data.put("region", regionStr);
        Logger.info("IrpController", "notifyRegionEdited: " + regionStr);
        this.resultPage.sendTrackEvent("ImageSearch.result.regionEditor", data);
    }

    /**
     * Ignores an empty id. Otherwise it always stores the key, but pushes it only after the page
     * has asked via buildSearchParams. pageConfig args are merged last, so they override tfskey,
     * region or multipart.
     */
    public final void setSearchParams(String imageId) {
        if (!TextUtils.isEmpty(imageId)) {
            this.searchKey = imageId;
            if (this.paramsBuilt) {
                HashMap param = new HashMap();
                param.put("tfskey", imageId);
                DetectResult bean = this.resultPage.getPreviewBean();
                String regionStr = null;
                List parts;
                if (bean != null && bean.getMainPart() != null && this.imageLoader.getDecodedBitmap() != null) {
                    Bitmap bitmap = this.imageLoader.getDecodedBitmap();
                    regionStr = this.formatRegion(bean.getMainPart().editedRegion, bitmap.getWidth(), bitmap.getHeight());
                    param.put("region", regionStr);
                }

                if (bean != null) {
                    parts = bean.getParts();
                    if (parts != null && parts.size() > 1) {
                        param.put("multipart", true);
                    }
                }

                if (this.pageConfig != null && this.pageConfig.args != null) {
                    param.putAll(this.pageConfig.args);
                }

                Logger.info("IrpController", "setSearchParams: " + imageId + " region: " + regionStr);
                this.resultPage.sendTrackEvent("ImageSearch.result.setSearchParams", param);
                this.searchParamsSent = true;
            }

        }
    }

    /**
     * As written, this runs only when local detect is off or the photo comes from SCAN. Once
     * params are sent, a result is only logged as late. If no detect info exists yet,
     * detectHandled stays false, so a later call tries again. Otherwise detectResult is updated in
     * place and the preview is rebuilt.
     */
    public final void checkDetectResult() {
        if (!ConfigModel2.isUsingLocalDetect() || this.request.getPhotoFrom() == PhotoFrom.Values.SCAN) {
            if (this.searchParamsSent) {
                Logger.info("IrpController", "RESULT TOO LATE! ");
                EventLogger.logEvent("photosearchresult", "TooLateDetectResult");
                EventLogger.logFlag("LocalDetectFailed");
            } else if (!this.detectHandled) {
                IrpController.DetectInfo detectInfo = IrpController.getDetectInfo(this.request.getSourcePath());
                if (detectInfo != null) {
                    this.detectHandled = true;
                    Logger.infof("IrpController", "Got detect result, prefer: %s, result %s", new Object[]{detectInfo.prefer, detectInfo.result});
                    this.detectResult.updateWithRegion(detectInfo.result, detectInfo.prefer);
                    DetectView old = this.resultPage.getDetectView();
                    if (old != null) {
                        old.setImageSourceRect(new Rect(0, 0, detectInfo.imageWidth, detectInfo.imageHeight));
                        old.setImageSourceDetectRect(new Rect(detectInfo.detectLeft, detectInfo.detectTop, detectInfo.detectRight, detectInfo.detectBottom));
                    }

                    this.resultPage.resetPreview();
                    if (this.detectResult.getParts() != null && this.detectResult.getParts().size() > 1) {
                        EventLogger.logEvent("photosearchresult", "MultiPartPage");
                    }

                    if (this.detectResult.getMainPart() == null) {
                        EventLogger.logFlag("LocalDetectFailed");
                    } else {
                        EventLogger.logFlag("LocalDetectSucc");
                    }
                }

            }
        }
    }

    /**
     * Checks in order that the image is decoded, then the network, then, for anything but camera
     * captures, that the image is larger than minSize; a size equal to minSize is also rejected.
     * Each failure ends the load with its own dialog and tracker call. Passing all checks restarts
     * the loader, which reports back through messageHandler.
     */
    public final void checkAndUpload() {
        if (this.imageLoader.getDecodedBitmap() == null) {
            this.resetState();
            this.errorHelper.showNetworkError(this.closeCallback);
            this.tracker.onInitFailed();
        } else if (!NetworkUtil2.isConnected(AppContext.getContext())) {
            this.resetState();
            this.errorHelper.showMessage(AppEnv.networkErrorText.concat("(30013)"), this.retryCallback, this.closeCallback);
            this.tracker.onNetworkError();
        } else if (this.request.getPhotoFrom() != PhotoFrom.Values.TAKE && this.imageLoader.getImageSize() <= SearchRequest.getSizeConfig(AppContext.getContext()).minSize) {
            this.resetState();
            this.errorHelper.showMessage(AppEnv.imageErrorText.concat("(30011)"), this.retryCallback, this.closeCallback);
            this.tracker.onImageTooSmall();
        } else {
            this.imageLoader.restart();
        }
    }

    /**
     * Builds the web and native page URLs. Later puts override earlier keys: request extra params
     * override the base values, and pageConfig args override both. userAge is appended only to the
     * default web URL. pageUrl is built before _wx_tpl and userAge are added, so those appear only
     * in nativeUrl. The flags are reset last and a new timeout starts.
     */
    public final void loadPage() {
        String urlInfo = this.getUserAge();
        String weexUrl;
        String webUrl;
        if (this.pageConfig == null) {
            weexUrl = ConfigModel2.getIrpJsUrl("https://shop.example/search/image-search-result?wh_weex=true");
            webUrl = UrlParamFormatter.appendParam(ConfigModel2.getIrpWebUrl("https://shop.example/search/image-search-result?wh_weex=false"),
                    "userAge", urlInfo);
        } else {
            weexUrl = this.pageConfig.weexUrl;
            webUrl = this.pageConfig.h5Url;
            Logger.infof("IrpController", "Irp Using PageConfig, jsUrl=%s \n webUrl=%s", new Object[]{
                    weexUrl, webUrl});
        }

        Map params = new HashMap();
        params.put("innative", "1");
        params.put("biz_type", "pai");
        params.put("pltv", "1");
        params.put("cat", this.spmHolder.getSpm());
        if (!TextUtils.isEmpty(this.searchKey)) {
            params.put("tfskey", this.searchKey);
        }

        params.put("photofrom", this.request.getPhotoFrom().getValue());
        params.putAll(this.buildCommonParams());
        if (!TextUtils.isEmpty(this.request.getSourcePath()) && !this.request.isDirectSearch()) {
            String metaData = SearchImageLoader.getImageMeta(this.pageInfo.getActivity(), this.request.getSourcePath());
            if (!TextUtils.isEmpty(metaData)) {
                params.put("meta_info", metaData);
            }
        }

        params.putAll(this.request.getExtraParams());
        if (this.pageConfig != null && this.pageConfig.args != null) {
            Logger.infof("IrpController", "Irp Add PageConfig Args: %s", new Object[]{
                    this.pageConfig.args.toString()});
            params.putAll(this.pageConfig.args);
        }

        params.put("rainbow", AbTestUtil.getRainbow());
        String pageUrl = UrlParamFormatter.buildUrl(webUrl, params);
        params.put("_wx_tpl", weexUrl);
        params.put("userAge", this.getUserAge());
        // The native URL carries every param, including the weex template in _wx_tpl.
        String nativeUrl = UrlParamFormatter.buildUrl("https://shop.example/search/image-search-result?", params);
        if (this.pageConfig == null) {
            // The last argument is true when preloading is enabled or when degrading is forced,
            // either by remote config or by pageConfig.degrade.
            this.resultPage.logPageEvent(weexUrl, pageUrl, nativeUrl,
                    PageEnv.preloadEnabled || ConfigModel2.isIrpForceDegree());
        } else {
            this.resultPage.logPageEvent(weexUrl, pageUrl, nativeUrl, PageEnv.preloadEnabled || this.pageConfig.degrade);
        }

        this.loading = true;
        this.resultReceived = false;
        this.paramsBuilt = false;
        this.searchParamsSent = false;
        this.scheduleTimeout();
    }

    // Shows a timeout error when no result has arrived 20 seconds after loading started
    public final void scheduleTimeout() {
        if (this.mainHandler != null) {
            this.mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // If a result or an earlier reset has already ended the load, this timeout
                    // does nothing. Otherwise it clears all pending handler work, including later
                    // timeouts and the back-press task, before showing the error.
                    if (IrpPresenter.this.loading && !IrpPresenter.this.resultReceived) {
                        IrpPresenter.this.resetState();
                        IrpPresenter.this.mainHandler.removeCallbacksAndMessages((Object) null);
                        IrpPresenter.this.errorHelper.showMessage(AppEnv.networkErrorText.concat("(30022)"), IrpPresenter.this.retryCallback, IrpPresenter.this.closeCallback);
                        SearchLogger.logError("timeout", "load H5 timeout", "");
                        EventLogger.logEvent("photosearchresult", "TimeOut");
                    }

                }
            }, 20000L);
        }

    }

    /**
     * Page layout chosen in onResultReady. HALF is used only when result_style is "0" and there is
     * more than one part, and the title bar then shows no loading.
     */
    public static enum ShowType {
        FULL,
        HALF;

        private ShowType() {
        }
    }
}
