package app.global.address.manager;

import android.app.Activity;

import com.alibaba.global.util.TrackParams;

/**
 * Page and event tracking as AddressManager hands it out (its tag source). The app's tag source
 * forwards to the analytics bridge; every call is optional, so a source implements the calls it
 * records and the rest do nothing.
 */
public interface TagSource {

    default void pageAppear(Activity activity) {
    }

    default void pageAppear(Activity activity, TrackParams params) {
    }

    default void pageAppearNamed(Activity activity, String name) {
    }

    default void pageDisAppear(Activity activity) {
    }

    default void pageResume(Activity activity) {
    }

    default void pageEnter(Activity activity, String params) {
    }

    default void pageLeave(Activity activity, String pageTracker) {
    }

    default void updatePageName(Activity activity, String name) {
    }

    default void updatePageProperties(Activity activity, TrackParams trackParams) {
    }

    default void trackPage(Activity activity, String pageName) {
    }

    default void trackPage(Activity activity, TrackParams params) {
    }

    default void trackPageEvent(String name, String property, TrackParams trackParams) {
    }

    default void trackEvent(String name, String property, TrackParams trackParams) {
    }

    default void trackHit(int type, String name, String property, TrackParams trackParams) {
    }

    default void trackClick(String spmC, String spmD, TrackParams params) {
    }

    default void trackExpose(String spmC, String spmD, TrackParams params) {
    }

    default void trackExposure(String spmC, String spmD, TrackParams params) {
    }

    default void trackCustom(int type, String trackName, String spmAB, TrackParams params) {
    }

    default void commitClick(String page, String eventName, TrackParams params) {
    }

    default void commitExposure(String page, String eventName, TrackParams params) {
    }
}
