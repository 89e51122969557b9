package com.alibaba.global.message.ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * The message box's toasts: a plain Toast of the given text resource.
 */
public final class ToastCompat {
    private ToastCompat() {
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
