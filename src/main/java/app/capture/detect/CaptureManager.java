/*
 * Builds the detection engine and the two capture managers for one activity. The disabled flag is
 * read first, then both managers are created whether or not detection is disabled. When enabled, a
 * resnet unit is registered under resnet-detect, and a branch unit is added if the local manager
 * reports a model.
 */
package app.capture.detect;

import android.app.Activity;

import app.imagesearch.config.ConfigModel2;
import app.rununit.Unit;
import app.rununit.RunUnitManager;
import app.rununit.basic.BasicUnit;
import app.rununit.resnet.ResNetUnit;
import app.rununit.resnet.ali.AliResNetUnit;

public class CaptureManager implements CaptureHolder {
    private CaptureNetManager netManager;
    private LocalCaptureManager localManager;
    private boolean disabled = false;
    private final RunUnitManager engine;

    public void destroy() {
        if (engine != null) {
            engine.destroy();
        }
    }

    public CaptureManager(Activity activity) {
        loadDisabledFlag();
        // Runs before the disabled check, so getCapture() and getLocalManager() return non-null
        // objects even when the engine is null.
        initManagers(activity);
        if (disabled) {
            // engine is final and must be assigned on every path; when disabled it stays null,
            // which destroy() tolerates.
            engine = null;
            return;
        }
        engine = new RunUnitManager();

        Unit resnetUnit;
        // Both branches register under the same name, so callers always look up resnet-detect
        // whichever implementation backs it.
        if (!ConfigModel2.isPltAlinnEnabled()) {
            resnetUnit = new ResNetUnit();
            resnetUnit.name = "resnet-detect";
            resnetUnit.type = "resnet";
        } else {
            resnetUnit = new AliResNetUnit();
            resnetUnit.name = "resnet-detect";
            resnetUnit.type = "alinn_resnet";
        }
        engine.register(resnetUnit, null);

        // Relies on localManager already existing from initManagers above.
        if (!this.getLocalManager().isModelMissing()) {
            Unit branchUnit = new BasicUnit();
            branchUnit.name = "branch";
            branchUnit.type = "branch";
            engine.register(branchUnit, null);
        }
    }

    public RunUnitManager getEngine() {
        return engine;
    }

    public CaptureNetManager getCapture() {
        return netManager;
    }

    public LocalCaptureManager getLocalManager() {
        return localManager;
    }


    private void initManagers(Activity activity) {
        netManager = new CaptureNetManager(activity, this);
        localManager = new LocalCaptureManager(activity, this);
    }

    private void loadDisabledFlag() {
        disabled = ConfigModel2.isNetBuildClosed();
    }

    public boolean isDisabled() {
        return disabled;
    }
}
