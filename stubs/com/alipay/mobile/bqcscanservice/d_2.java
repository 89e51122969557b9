package com.alipay.mobile.bqcscanservice;

import android.content.Context;

/**
 * Stand-in for the scan SDK's camera controller. The device has no camera here: opening it
 * reports an error to the callback.
 */
public class d_2 {

    private a_2 callback;
    private boolean previewing;

    /** Registers the camera callback. */
    public void q(Context context, a_2 callback) {
        this.callback = callback;
    }

    /** Starts the preview: without a camera the callback gets an error. */
    public void t() {
        if (callback != null) {
            callback.i(new BQCScanError(-1, "no camera"));
        }
    }

    /** Stops the preview. */
    public void l() {
        previewing = false;
    }

    public boolean isPreviewing() {
        return previewing;
    }
}
