package com.alibaba.global;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.global.util.TrackParams;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

/**
 * The pages' hub for leaving a page and for tracking it: addressSource opens a url (a route path
 * or a web link the router maps to a page), tagSource sends page and event hits.
 */
public class GlobalEngine {
    private static final GlobalEngine INSTANCE = new GlobalEngine();

    private final Navigator addressSource = new Navigator();
    private final TagSource tagSource = new TagSource();

    public static GlobalEngine getInstance() {
        return INSTANCE;
    }

    public Navigator getAddressSource() {
        return addressSource;
    }

    public TagSource getTagSource() {
        return tagSource;
    }

    /** Opens pages by url through the router. */
    public static class Navigator {
        /**
         * extras go to the opened page; a positive requestCode from an activity asks for a result;
         * options are not used.
         */
        public void navigate(Context context, String url, int requestCode, Bundle extras, Object options, int flags) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Postcard postcard = ARouter.getInstance().build(Uri.parse(url));
            if (extras != null) {
                postcard.with(extras);
            }
            if (flags != 0) {
                postcard.withFlags(flags);
            }
            if (requestCode > 0 && context instanceof Activity) {
                postcard.navigation((Activity) context, requestCode);
            } else {
                postcard.navigation(context);
            }
        }
    }

    /** Page and event tracking, sent to the app's user-tracking SDK. */
    public static class TagSource {
        public void pageAppear(Activity activity, String pageName) {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity, pageName);
        }

        public void pageDisAppear(Activity activity) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        }

        public void updatePageProperties(Activity activity, TrackParams params) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, params);
        }

        public void trackClick(String pageName, String name, TrackParams params) {
            send(new UTHitBuilders.UTControlHitBuilder(pageName, name), params);
        }

        public void trackExposure(String pageName, String name, TrackParams params) {
            send(new UTHitBuilders.UTCustomHitBuilder(name).setEventPage(pageName), params);
        }

        public void trackEvent(String pageName, String name, TrackParams params) {
            send(new UTHitBuilders.UTCustomHitBuilder(name).setEventPage(pageName), params);
        }

        public void logVmUsage(String pageName, String name, Map<String, String> params) {
            send(new UTHitBuilders.UTCustomHitBuilder(name).setEventPage(pageName), params);
        }

        public void logRender(String pageName, String name, Map<String, String> params) {
            send(new UTHitBuilders.UTCustomHitBuilder(name).setEventPage(pageName), params);
        }

        private void send(UTHitBuilders.UTHitBuilder builder, Map<String, String> params) {
            if (params != null) {
                builder.setProperties(params);
            }
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }
}
