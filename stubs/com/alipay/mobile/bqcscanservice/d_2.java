// Stand-in for the maker's scan SDK (camera scan service): no camera here; gallery pictures are decoded with ZXing.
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

    /** Sets the scan parameters (frame callbacks, scan types). */
    public void m(java.util.Map<String, Object> params) {
    }

    /** Hands back the preview frame of the given time. */
    public void w(long frameTimestamp) {
    }

    public boolean isPreviewing() {
        return previewing;
    }
}
