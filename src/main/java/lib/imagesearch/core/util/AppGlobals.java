package lib.imagesearch.core.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Locale;

import lib.imagesearch.core.params.SearchArgs;
import lib.imagesearch.core.history.HistoryPresenter;
import lib.imagesearch.core.params.SearchRequest;

/**
 * How the image-search pages reach the rest of the app: its locale, its pages and its links.
 */
public class AppGlobals {

    static final String CAPTURE_PAGE = "com.cyrarex.feimagesearch.ISSYSCaptureActivity";
    static final String RESULT_PAGE = "com.cyrarex.feimagesearch.IrpActivity";
    static final String HELP_URL = "https://www.shop.example/imagesearch/help";

    public static Application getApplication() {
        return AppContext.getApplication();
    }

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The key of this app's region in region-keyed settings. */
    public static String getRegionKey() {
        return getCountry().toLowerCase(Locale.ROOT);
    }

    /** The tracking prefix of the image-search pages. */
    public static String getSpmPrefix() {
        return "imagesearch";
    }

    /** Opens url in this app: its router takes it to the page it names. */
    public static void openUrl(Activity activity, String url) {
        ARouter.getInstance().build(Uri.parse(url)).navigation(activity);
    }

    public static void openHelp(Activity activity) {
        openUrl(activity, HELP_URL);
    }

    /** Opens the capture page with the args of the page it came from. */
    public static void openCapturePage(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, CAPTURE_PAGE);
        SearchArgs.fromIntent(activity.getIntent()).putInto(intent);
        activity.startActivity(intent);
    }

    /** Opens the result page for request. */
    public static void openResult(Activity activity, SearchRequest request) {
        HistoryPresenter.record(activity, request);
        Intent intent = new Intent();
        intent.setClassName(activity, RESULT_PAGE);
        request.putInto(intent);
        activity.startActivity(intent);
    }

    /** Searches the picture at imageLink (a url on the web) that the link url asked for. */
    public static void startImageSearch(Activity activity, String url, String imageLink) {
        SearchRequest request = new SearchRequest(SearchArgs.fromIntent(activity.getIntent()));
        request.setPicUri(imageLink);
        request.setOnlineImage(true);
        openResult(activity, request);
    }

    public static void startSearch(Activity activity, SearchRequest request) {
        openResult(activity, request);
    }
}
