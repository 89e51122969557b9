/*
 * Reports page exposure for a Fragment whose lifecycle methods call into this class. onCreate
 * builds the page SPM through PageSpmFactory, and onResume, onPause and visibility changes then
 * report to TrackingService with the page name, SPM and page properties. onCreate must run first,
 * or getSpm returns null. Subclasses switch behaviour off or add properties by overriding the
 * three hook methods at the end.
 */
package com.alibaba.global.message;

import androidx.fragment.app.Fragment;

import app.tracking.page.service.PageIdentity;
import app.tracking.page.service.PageSpmFactory;
import app.tracking.page.service.TrackingService;

import com.tmall.falsework.servicehub.ServiceHub;

import java.util.Map;

/**
 * 页面曝光与UT打点（Fragment）
 */
public class FragmentTracker {

    public Fragment mFragment;

    public String mPageName;
    public PageIdentity mPageSpm;

    public FragmentTracker(Fragment fragment, String pageName) {
        this.mFragment = fragment;
        this.mPageName = pageName;
    }

    public String getSpm() {
        // Appends ".0.0" to the page's full SPM name, so "a.b" becomes "a.b.0.0". It stays null
        // until onCreate has built mPageSpm.
        return mPageSpm == null ? null : mPageSpm.getFullName() + ".0.0";
    }

    public String getSpmB() {
        return mPageName;
    }

    public void onCreate() {
        // spm
        if (isAutoSpmTrack()) {
            // The page name is passed twice, once directly and once through getSpmB, which returns
            // it unchanged.
            mPageSpm = ServiceHub.getService(PageSpmFactory.class).create(mFragment, mPageName, getSpmB());
        }
    }

    public void onResume() {
        if (!isIgnoreTrack()) {
            ServiceHub.getService(TrackingService.class).trackFragmentResumeWithParams(mFragment, mPageName, getSpm(), getTrackProperties());
        }
    }

    public void onPause() {
        if (!isIgnoreTrack()) {
            ServiceHub.getService(TrackingService.class).onFragmentPause(mFragment);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isIgnoreTrack()) {
            ServiceHub.getService(TrackingService.class).onFragmentVisibleChange(mFragment, isVisibleToUser, mPageName, getSpm(), getTrackProperties());
        }
    }

    /**
     * The default of false keeps all three reporting calls active. Overriding it to true silences
     * them, but onCreate still builds the SPM.
     */
    public boolean isIgnoreTrack() {
        return false;
    }

    /**
     * 部分页面不采用自动SPM全部逻辑
     * @return true (default) || false
     */
    public boolean isAutoSpmTrack() {
        return true;
    }

    /**
     * 页面级参数
     */
    public Map<String, String> getTrackProperties() {
        return null;
    }

}
