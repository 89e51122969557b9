/*
 * Implements the tracking service by forwarding page lifecycle and click events to
 * AnalyticsBridge. Appear calls (activity resume, fragment resume, fragment becoming visible)
 * report the page name. When an spm-cnt is given, they also attach it, with any extra params, as
 * page properties; disappear calls report that the page is leaving. Fragment resume and pause are
 * reported only when the fragment and all its parents are user-visible, while visibility changes
 * instead require the fragment to be added and resumed. Click and URL calls set properties for the
 * next page under spm-url.
 */
package app.tracking.page;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import analytics.bridge.AnalyticsBridge;
import app.log.Logger;
import app.tracking.page.service.TrackingService;

import java.util.HashMap;
import java.util.Map;

public class PageTrackerImpl implements TrackingService {

    @Override
    public void endPage(String pageName) {
        // Passes pageName through the same next-page utparam call that trackPage uses.
        AnalyticsBridge.updateNextPageUtparam(pageName);
    }

    @Override
    public void trackPage(String utParam) {
        AnalyticsBridge.updateNextPageUtparam(utParam);
    }

    @Override
    public void trackSpmClick(String spm, Map<String, String> args) {
        // Copies args so the caller's map is not changed; spm-url overwrites any entry with the
        // same key in args.
        Map<String, String> next = new HashMap<>(1);
        if (args != null) {
            next.putAll(args);
        }
        next.put("spm-url", spm);
        AnalyticsBridge.updateNextPageProperties(next);
    }

    @Override
    public void trackExposure(String spm) {
        AnalyticsBridge.onEvent(spm);
    }

    @Override
    public void bindPageName(Object pageObject, String pageName) {
        AnalyticsBridge.updatePageName(pageObject, pageName);
    }

    @Override
    public void onFragmentPause(Fragment fragment) {
        if (isFragmentTrackable(fragment)) {
            AnalyticsBridge.pageDisappear(fragment);

            Logger.log("PageTracker", "PageTrackerImpl", "startPage, onFragmentPause");
        }
    }

    @Override
    public void setPageUrlWithParams(String pageUrl, Map<String, String> pageParams) {
        // Unlike trackSpmClick, this changes a non-null map in place by adding spm-url to it.
        if (pageParams == null) {
            pageParams = new HashMap<>(1);
        }
        pageParams.put("spm-url", pageUrl);
        AnalyticsBridge.updateNextPageProperties(pageParams);
    }

    @Override
    public void onFragmentVisibleChange(Fragment fragment, boolean visible, String fullPageName, String spmCnt, Map<String, String> pageParams) {

        // A null, detached or not-resumed fragment is ignored, for both appear and disappear.
        if (fragment == null || !fragment.isAdded() || !fragment.isResumed()) {
            return;
        }
        if (visible) {
            AnalyticsBridge.pageAppear(fragment, fullPageName);
            if (!TextUtils.isEmpty(spmCnt)) {
                setPageNameWithParams(fragment, spmCnt, pageParams);
            }

            Logger.logFormat("PageTracker", "PageTrackerImpl", "startPage, onFragmentVisibleChange, page: %s", fullPageName);

        } else {
            AnalyticsBridge.pageDisappear(fragment);

            Logger.logFormat("PageTracker", "PageTrackerImpl", "endPage, onFragmentVisibleChange, page: %s" , fullPageName);
        }
    }

    @Override
    public void onActivityResume(Activity activity, String fullPageName, String spmCnt, Map<String, String> pageParams) {
        if (activity != null) {
            AnalyticsBridge.pageAppear(activity, fullPageName);
            if (!TextUtils.isEmpty(spmCnt)) {
                setPageNameWithParams(activity, spmCnt, pageParams);
            }

            Logger.logFormat("PageTracker", "PageTrackerImpl", "startPage, onActivityResume, page: %s", fullPageName);
        }
    }

    @Override
    public void trackFragmentResume(Fragment fragment, String fullPageName, String spmCnt) {
        trackFragmentResumeWithParams(fragment, fullPageName, spmCnt, null);
    }

    @Override
    public void trackFragmentResumeWithParams(Fragment fragment, String fullPageName, String spmCnt, Map<String, String> pageParams) {
        // Requires a non-null fragment, because isFragmentTrackable dereferences it.
        if (isFragmentTrackable(fragment)) {
            AnalyticsBridge.pageAppear(fragment, fullPageName);
            if (!TextUtils.isEmpty(spmCnt)) {
                setPageNameWithParams(fragment, spmCnt, pageParams);
            }

            Logger.logFormat("PageTracker", "PageTrackerImpl", "startPage, onFragmentResume, page: %s", fullPageName);
        }
    }

    @Override
    public void setPageUrl(String pageUrl) {
        // Passes a fresh map, so this path never changes a map owned by the caller.
        setPageUrlWithParams(pageUrl, new HashMap<String, String>(1));
    }

    @Override
    public void setPageName(Object object, String fullPageName) {
        // fullPageName is sent as the spm-cnt value, on a fresh map.
        setPageNameWithParams(object, fullPageName, new HashMap<String, String>(1));
    }

    @Override
    public void onActivityPause(Activity activity) {
        if (activity != null) {
            AnalyticsBridge.pageDisappear(activity);

            Logger.log("PageTracker", "PageTrackerImpl", "endPage, onActivityPause");
        }
    }

    /**
     * fragment must be non-null. This method checks the fragment's own hint, and isFragmentVisible
     * checks its ancestors.
     */
    public final boolean isFragmentTrackable(Fragment fragment) {
        return fragment.getUserVisibleHint() && isFragmentVisible(fragment);
    }

    /**
     * A null map is replaced by a new one. A given map is changed in place, and spm-cnt overwrites
     * any existing entry before the map is sent as properties of that object's page.
     */
    public void setPageNameWithParams(Object object, String spmCnt, Map<String, String> pageParams) {
        if (pageParams == null) {
            pageParams = new HashMap<>(1);
        }
        pageParams.put("spm-cnt", spmCnt);
        AnalyticsBridge.updatePageProperties(object, pageParams);
    }

    // True when every parent fragment is visible to the user
    public final boolean isFragmentVisible(Fragment fragment) {
        // Walks up the parent chain until it runs out. For a child inside a hidden parent inside a
        // visible grandparent, the walk stops at the hidden parent and returns false; a fragment
        // with no parent gives true.
        Fragment parent = fragment.getParentFragment();
        while (parent != null) {
            if (!parent.getUserVisibleHint()) {
                return false;
            }
            parent = parent.getParentFragment();
        }
        return true;
    }

}
