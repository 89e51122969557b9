/*
 * Base Fragment that wires page tracking into the lifecycle. onCreate builds a page spm identity
 * from the subclass's page name. onResume, onPause and visibility changes then report to the
 * TrackingService looked up through ServiceHub. Subclasses supply getPageName and may override the
 * hooks to add properties or turn tracking off.
 */
package com.taobao.global.uiskeleton;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tmall.falsework.servicehub.ServiceHub;

import app.tracking.page.service.PageIdentity;
import app.tracking.page.service.PageSpmFactory;
import app.tracking.page.service.TrackingService;

import java.util.Map;

abstract public class BaseFragment extends Fragment {

    public PageIdentity pageSpm;


    abstract public String getPageName();

    public Map<String, String> getTrackProperties() {
        return null;
    }

    public String getSpm() {
        // Returns null while pageSpm has not been built, such as before onCreate or when
        // isAutoSpmTrack is false. Otherwise ".0.0" is appended to the full name, so "x.y" becomes
        // "x.y.0.0".
        return pageSpm == null ? null : pageSpm.getFullName() + ".0.0";
    }

    public String getSpmB() {
        return getPageName();
    }


    public boolean isIgnoreTrack() {
        return false;
    }

    public boolean isAutoSpmTrack() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isAutoSpmTrack()) {
            pageSpm = ServiceHub.getService(PageSpmFactory.class).create(this, getPageName(), getSpmB());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // isIgnoreTrack silences pause, resume and visibility reports, but not the spm creation in
        // onCreate.
        if (!isIgnoreTrack()) {
            ServiceHub.getService(TrackingService.class).onFragmentPause(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isIgnoreTrack()) {
            ServiceHub.getService(TrackingService.class).trackFragmentResumeWithParams(this, getPageName(), getSpm(), getTrackProperties());
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (!isIgnoreTrack()) {
            ServiceHub.getService(TrackingService.class).onFragmentVisibleChange(this, visible, getPageName(), getSpm(), getTrackProperties());
        }
    }


}
