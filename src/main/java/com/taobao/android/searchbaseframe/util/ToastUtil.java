package com.taobao.android.searchbaseframe.util;

import android.content.Context;

/**
 * Reports errors the framework meets to the app's callback.
 */
public class ToastUtil {

    /** The app's handler of error messages. */
    public interface Callback {
        void onError(Context context, String error);
    }

    private static Callback callback;

    public static void setCallback(Callback cb) {
        callback = cb;
    }

    public static void showError(Context context, String error) {
        if (callback != null) {
            callback.onError(context, error);
        }
    }
}
