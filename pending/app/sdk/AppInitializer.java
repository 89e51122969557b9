/*
 * Builds the shared SdkClient once from AppConfig's settings, and stores the config's tag as the
 * device tid on every init call. init and shutdown lock the same singleton, so they never run at
 * the same time.
 */
package app.sdk;

import android.content.Context;

import app.core.SdkClient;
import app.core.SdkConfigBuilder;
import app.sdk.config.DeviceInfo2;

public class AppInitializer {
    public static volatile AppInitializer instance;
    public SdkClient sdkClient;

    public static AppInitializer getInstance() {
        // Double-checked locking: instance is volatile, so a second thread sees a fully built
        // object.
        if (instance == null) {
            synchronized (AppInitializer.class) {
                if (instance == null) {
                    instance = new AppInitializer();
                }
            }
        }
        return instance;
    }

    public final synchronized void init(Context context, AppConfig config) {
        // Only the first call configures the client; later calls skip straight to saving the tag.
        if (sdkClient == null) {
            sdkClient = SdkClient.getInstance();
            SdkConfigBuilder builder = new SdkConfigBuilder();
            builder.setLogLevel(AppConfig.getLogLevel());
            builder.setAppKey(AppConfig.getAppKey());
            builder.setAppVersion(AppConfig.getAppVersion());
            builder.setChannel(AppConfig.getChannel());
            builder.setTag(config.getTag());
            builder.setUtdid(AppConfig.getUtdid());
            builder.setObserver(config.getObserver());
            sdkClient.init(context, builder);
        }
        DeviceInfo2.saveTid(context, config.getTag());
    }

    public final synchronized void shutdown() {
        if (sdkClient != null) {
            sdkClient.stop();
        }
    }
}
