package app.tracking.page.service;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Page tracking of the hub: page appear and disappear of activities and fragments, page names
 * and the spm values sent with them.
 */
public interface TrackingService {

    void endPage(String pageName);

    void bindPageName(Object pageObject, String pageName);

    void onFragmentPause(Fragment fragment);

    void setPageUrlWithParams(String pageUrl, Map<String, String> pageParams);

    void onFragmentVisibleChange(Fragment fragment, boolean visible, String fullPageName, String spmCnt, Map<String, String> pageParams);

    void onActivityResume(Activity activity, String fullPageName, String spmCnt, Map<String, String> pageParams);

    void trackFragmentResume(Fragment fragment, String fullPageName, String spmCnt);

    void trackFragmentResumeWithParams(Fragment fragment, String fullPageName, String spmCnt, Map<String, String> pageParams);

    void setPageUrl(String pageUrl);

    void setPageName(Object object, String fullPageName);

    void onActivityPause(Activity activity);

    /**
     * Hands the tracking parameters (utparam JSON) of a tab click to the page it opens.
     */
    void trackPage(String utParam);

    /**
     * A click that carries an SPM: the page it opens gets that SPM as its source.
     */
    void trackSpmClick(String spm, Map<String, String> args);

    /**
     * Reports that the element with this spm was shown.
     */
    void trackExposure(String spm);
}
