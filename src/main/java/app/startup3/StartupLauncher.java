/*
 * Initialises the startup SDK, registers one SdkEntry for each configured name/value pair, and
 * installs a DefaultProvider. That provider's factory gets a tier chosen from the environment
 * type. Entries are added after init and before the provider is set.
 */
package app.startup3;

import android.content.Context;
import android.text.TextUtils;

import app.platform.PlatformInfo;
import app.startupsdk.SdkEntry;
import app.startupsdk.StartupSdk;
import app.startupsdk.impl.DefaultProvider;
import app.startupsdk.impl.ProviderFactory;

public class StartupLauncher {

    /**
     * The online environment gives 0, prepare gives 1, and any other environment type gives 2.
     */
    private static int getDeviceTier() {
        int envType = PlatformInfo.getEnvironmentConfig().getEnvType();

        switch (envType) {
            case PlatformInfo.ENV_PREPARE:
                return 1;
            case PlatformInfo.ENV_ONLINE:
                return 0;
            default:
                return 2;
        }
    }

    public static void launch(Context context, StartupConfig config) {
        StartupSdk.init(context);
        // A pair is skipped when its name or value is null or empty. Entry indexes 0, 1 and 2 take
        // app key table keys 1, 2 and 3.
        if (!TextUtils.isEmpty(config.nameFirst) && !TextUtils.isEmpty(config.valueFirst)) {
            StartupSdk.addEntry(new SdkEntry(0, PlatformInfo.getAppKeyTable().getKey(1), config.nameFirst, config.valueFirst));
        }
        if (!TextUtils.isEmpty(config.nameSecond) && !TextUtils.isEmpty(config.valueSecond)) {
            StartupSdk.addEntry(new SdkEntry(1, PlatformInfo.getAppKeyTable().getKey(2), config.nameSecond, config.valueSecond));
        }
        if (!TextUtils.isEmpty(config.nameThird) && !TextUtils.isEmpty(config.valueThird)) {
            StartupSdk.addEntry(new SdkEntry(2, PlatformInfo.getAppKeyTable().getKey(3), config.nameThird, config.valueThird));
        }
        ProviderFactory factory = new ProviderFactory(context);
        factory.setTier(getDeviceTier());
        StartupSdk.setProvider(new DefaultProvider(context, factory));
    }
}
