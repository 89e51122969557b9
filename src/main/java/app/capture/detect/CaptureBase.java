/*
 * Shared base for capture detectors. It holds the owning activity and CaptureManager, forwards
 * engine and disabled-state lookups to that manager, and keeps a per-instance invalidated flag
 * that invalid() sets and valid() clears.
 */
package app.capture.detect;

import android.app.Activity;
import android.content.Context;

import app.rununit.RunUnitManager;

public class CaptureBase implements Validatable {

    protected final Activity activity;
    protected final CaptureManager manager;
    /**
     * Starts false. CaptureNetManager checks it in onComplete to drop frame results that arrive
     * after invalid() was called.
     */
    private boolean invalidated = false;

    public CaptureBase(Activity activity, CaptureManager manager) {
        this.manager = manager;
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public RunUnitManager getEngine() {
        return manager.getEngine();
    }

    public boolean isDisabled() {
        return manager.isDisabled();
    }

    public boolean isInvalidated() {
        return invalidated;
    }

    @Override
    public void invalid() {
        this.invalidated = true;
    }
    @Override
    public void valid() {
        this.invalidated = false;
    }

}
