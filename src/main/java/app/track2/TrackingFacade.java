/*
 * Forwards every TagSource tracking call to the tag source held by AddressManager's default
 * instance. The source is looked up again on each call, so whichever source is registered at that
 * moment receives the event. Each method wraps the forward in a try block that discards any
 * Exception, so a failing or null source drops the event without telling the caller.
 */
package app.track2;

import android.app.Activity;

import app.address.AddressManager;
import app.global.address.manager.TagSource;

import com.alibaba.global.util.TrackParams;

public class TrackingFacade implements TagSource {

    /**
     * Shared instance returned by getInstance. The class holds no state, so other instances made
     * through the implicit public constructor behave the same way.
     */
    public static final TrackingFacade DEFAULT_FACADE = new TrackingFacade();

    public static TrackingFacade getInstance() {
        return DEFAULT_FACADE;
    }

    @Override
    public void pageAppear(Activity activity, TrackParams params) {
        // Only Exception subclasses are swallowed; Errors such as OutOfMemoryError still reach the
        // caller.
        try {
            AddressManager.getDefaultInstance().getTagSource().pageAppear(activity, params);
        } catch (Exception e) {
        }
    }

    @Override
    public void trackClick(String spmC, String spmD, TrackParams params) {
        try {
            AddressManager.getDefaultInstance().getTagSource().trackClick(spmC, spmD, params);
        } catch (Exception e) {
        }
    }

    @Override
    public void trackExpose(String spmC, String spmD, TrackParams params) {
        try {
            AddressManager.getDefaultInstance().getTagSource().trackExpose(spmC, spmD, params);
        } catch (Exception e) {
        }
    }

    @Override
    public void trackEvent(String name, String property, TrackParams trackParams) {
        try {
            AddressManager.getDefaultInstance().getTagSource().trackEvent(name, property, trackParams);
        } catch (Exception e) {
        }
    }

    @Override
    public void trackCustom(int type, String trackName, String spmAB, TrackParams map) {
        try {
            AddressManager.getDefaultInstance().getTagSource().trackCustom(type, trackName, spmAB, map);
        } catch (Exception e) {
        }
    }

    @Override
    public void pageResume(Activity activity) {
        try {
            AddressManager.getDefaultInstance().getTagSource().pageResume(activity);
        } catch (Exception e) {
        }
    }

    @Override
    public void pageEnter(Activity activity, String params) {
        try {
            // A NullPointerException from a missing manager or tag source lands in this catch as
            // well, so the page-enter event is lost silently.
            AddressManager.getDefaultInstance().getTagSource().pageEnter(activity, params);
        } catch (Exception e) {

        }
    }

    @Override
    public void pageLeave(Activity activity, String pageTracker) {
        try {
            AddressManager.getDefaultInstance().getTagSource().pageLeave(activity, pageTracker);
        } catch (Exception e) {

        }
    }

    @Override
    public void pageDisAppear(Activity activity) {
        try {
            AddressManager.getDefaultInstance().getTagSource().pageDisAppear(activity);
        } catch (Exception e) {

        }
    }
}
