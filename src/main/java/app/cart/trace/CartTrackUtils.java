/*
 * Static helpers for cart analytics. Spm strings are joined from dot-separated segments. Click and
 * exposure events go through the default AddressManager's tag source under the "cart" page, with
 * failures caught and printed. The other methods forward to ControlTracker with "cart" filled in.
 */
package app.cart.trace;

import android.text.TextUtils;

import com.alibaba.global.util.TrackParams;

import app.address.AddressManager;
import app.analytics2.ControlTracker;
import app.analytics2.SputParametersManager;

public class CartTrackUtils {
    /**
     * Appends a dot after each segment and then cuts the last character, so ("a2w01.cart", "sku",
     * "promo") gives "a2w01.cart.sku.promo". At least one segment is needed, and a null segment is
     * written as "null".
     */
    public static String joinSpm(String... spm) {
        StringBuilder builder = new StringBuilder("");
        for (String item : spm) {
            builder.append(item).append(".");
        }
        return builder.toString().substring(0, builder.length() - 1);
    }

    public static void sendClick(String eventName, TrackParams trackParams, String param) {
        try {
            // A null or empty param sends trackParams unchanged. Otherwise the page parameters
            // built from param are merged into the caller's TrackParams before sending, which
            // changes that object.
            if (TextUtils.isEmpty(param)) {
                AddressManager.getDefaultInstance().getTagSource().commitClick("cart", eventName, trackParams);
            } else {
                // 有参数时合并页面参数
                trackParams.putAll(SputParametersManager.buildParamsForPage(param));
                AddressManager.getDefaultInstance().getTagSource().commitClick("cart", eventName, trackParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendExposure(String eventName, TrackParams trackParams) {
        try {
            AddressManager.getDefaultInstance().getTagSource().commitExposure("cart", eventName, trackParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the two senders above, these ControlTracker forwards have no try/catch, so any
     * exception reaches the caller.
     */
    public static void trackPage(String page) {
        ControlTracker.trackControl("cart", page);
    }

    public static void trackPageWithValue(String page, String value) {
        ControlTracker.trackControlInput("cart", page, value);
    }


    public static void trackPageCount(String page, int count) {
        ControlTracker.trackHorizontalSlide("cart", page, count);
    }

    public static void trackPageIntValue(String page, int value) {
        ControlTracker.trackVerticalSlide("cart", page, value);
    }

    public static void trackPageAttr(String page, String params) {
        ControlTracker.trackTraceControl(page, params, "cart");
    }
}
