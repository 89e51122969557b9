/*
 * Starts the ACCS client for a configured tag and keeps the bound user in step with the stored
 * user id. start records the tag, services and data listeners in AccsRuntime, then initWithConfig
 * sets the environment, initializes the client and binds the app. A user id may arrive before or
 * after the app is bound: it is stored first, then bound either at once or from the bind callback.
 */
package push.accs;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsException;

import app.platform.PlatformInfo;
import app.log.Logger;

public class AccsUserStarter {
    public static void updateUserId(String userId) {
        AccsRuntime.getInstance().userId = userId;
        if (AccsRuntime.getInstance().appBound) {
            bindUser2(userId);
        }
    }

    public static void bindUser2(String userId) {
        Throwable e = null;
        try {
            ACCSClient.getAccsClient(AccsRuntime.getInstance().currentTag).bindUser(userId);
        } catch (AccsException t) {
            e = t;
        }
        if (e != null) {
            Logger.logError("Push", "AccsStarter", "Failed to bind user", e);
        }
    }

    public static void unbindUser2() {
        Throwable e = null;
        try {
            ACCSClient.getAccsClient(AccsRuntime.getInstance().currentTag).unbindUser();
        } catch (AccsException t) {
            e = t;
        }
        if (e != null) {
            Logger.logError("Push", "AccsStarter", "Failed to unbind user", e);
        }
    }


    public static void start(Context context, AccsStartConfig config) {
        // currentTag must be set before any bindUser2 or unbindUser2 call, since both look up the
        // client by it.
        AccsRuntime.getInstance().currentTag = config.tag;
        AccsRuntime.getInstance().registerServices(config.serviceProviders);
        AccsRuntime.getInstance().addDataListeners(config.dataListeners);
        initWithConfig(context, config);
    }


    public static void initWithConfig(Context context, AccsStartConfig config) {
        // Env type 3 skips all ACCS setup, even though start has already recorded the tag,
        // services and listeners.
        if (PlatformInfo.getEnvironmentConfig().getEnvType() == 3)
            return;
        int accsEnv = AccsInitializer.environment();
        ACCSClient.setEnvironment(context, accsEnv);
        final String tag = config.tag;
        // With an empty tag, the client is neither initialized nor bound.
        if (!TextUtils.isEmpty(tag)) {
            AccsInitializer.init(context, accsEnv, tag, config);
            AccsInitializer.bindApp2(tag, () -> {
                AccsRuntime.getInstance().appBound = true;
                String userId = AccsRuntime.getInstance().userId;
                if (!TextUtils.isEmpty(userId)) {
                    bindUser2(userId);
                }
            });
        }
    }

}
