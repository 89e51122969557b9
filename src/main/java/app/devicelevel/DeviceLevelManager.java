/*
 * A tab-activity plugin. Once the persisted "open" flag is true, it starts a DeviceEvaluator on
 * the main looper and turns each reported level into a DeviceInfo level and, when enabled, an Mtop
 * request header. Resume registers the watcher that refreshes the persisted flags, and stop
 * unregisters it. The open flag is read only in attach.
 */
package app.devicelevel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import app.deviceevaluator.DeviceEvaluator;
import app.deviceevaluator.DeviceScore;
import app.log.Logger;
import app.platform.PlatformInfo;
import app.tabs.TabActivityPlugin;
import com.tmall.falsework.platform.DeviceInfo;

import mtopsdk.mtop.intf.MtopSetting;

public class DeviceLevelManager implements TabActivityPlugin {

    private boolean initialized = false;

    private OrangeConfigWatcher orangeWatcher = new OrangeConfigWatcher();

    @Override
    public void onResume() {
        orangeWatcher.register();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {
        orangeWatcher.unregister();
    }

    @Override
    public void attach(Activity activity, ViewGroup contentView) {
        // initialized stops repeated attach calls from starting a second evaluator. When open is
        // false nothing starts, and the next attach checks again.
        if (!initialized && DeviceLevelConfig.isOpen()) {
            DeviceEvaluator manager = new DeviceEvaluator();
            manager.setHandler(new Handler(Looper.getMainLooper()));
            manager.setContext(PlatformInfo.getApplication());
            manager.setListener(new DeviceEvaluator.Listener() {
                @Override
                public void onLevelChanged(int level, float score) {
                    try {
                        applyLevel(level);
                        applyMtopHeader(level, score);
                    } catch (Exception e) {
                        Logger.error("DeviceLevel", "DeviceLevelChanged", "error,", e);
                    }
                }
            });
            manager.start();
            initialized = true;
            // Applies the header at once from the current DeviceScore values instead of waiting
            // for the first level change. The DeviceInfo level is set only in the listener.
            applyMtopHeader(DeviceScore.getLevel(), DeviceScore.getScore());
        }
    }

    /**
     * Maps 0, 1 and 2 to high, medium and low; any other value, for example -1, maps to UNKNOWN.
     */
    private DeviceInfo.DEVICE_LEVEL toDeviceLevel(int i) {
        switch (i) {
            case 0:
                return DeviceInfo.DEVICE_LEVEL.HIGH_LEVEL;
            case 1:
                return DeviceInfo.DEVICE_LEVEL.MEDIUM_LEVEL;
            case 2:
                return DeviceInfo.DEVICE_LEVEL.LOW_LEVEL;
            default:
                return DeviceInfo.DEVICE_LEVEL.UNKNOWN;
        }
    }

    private void applyLevel(int level) {
        DeviceInfo.DEVICE_LEVEL val = toDeviceLevel(level);
        DeviceInfo.getInstance().setDeviceLevel(val);

    }

    /**
     * The header flag is reread on every call, so after it is switched off, the next level change
     * removes a header that was set earlier.
     */
    private void applyMtopHeader(int level, float score) {
        if (DeviceLevelConfig.isMtopHeaderEnabled()) {
            MtopSetting.setParam("INNER", "HEADER", "device-level", toDeviceLevel(level).getVal());
            Logger.info("DeviceLevel", "DeviceLevelChanged", "level=%s,score=%s", level, score);
        } else {
            MtopSetting.removeParam("INNER", "HEADER", "device-level");
        }
    }
}
