/*
 * Decides whether a distributed local model is available. When distribution is not closed, the
 * distributed net config is parsed into a NetConfig. hasLocalModel is true only if distribution is
 * open and that config kept at least one entry. CaptureManager uses isModelMissing to decide
 * whether to register the branch unit.
 */
package app.capture.detect;

import android.app.Activity;

import app.imagesearch.config.ConfigModel2;

public class LocalCaptureManager extends CaptureBase implements Validatable {
    public final boolean localDetection;
    /**
     * Stays null when localDetection is true, which hasLocalModel checks before use.
     */
    public NetConfig netConfig;

    public LocalCaptureManager(Activity activity, CaptureManager manager) {
        super(activity, manager);

        ConfigModel2.isResNetRealTimeEnabled();

        localDetection = ConfigModel2.isDistributeClosed();
        if (!localDetection) {
            String json = ConfigModel2.getDistributeNetConfig();
            netConfig = new NetConfig(json);
        }
    }

    public boolean hasLocalModel() {
        if (localDetection) {
            return false;
        }
        if (netConfig == null) {
            return false;
        }
        return !netConfig.isEmpty();
    }

    public boolean isModelMissing() {
        return !hasLocalModel();
    }

}
