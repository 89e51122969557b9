/*
 * Sets up the ACCS push client and binds the app to it. init builds a client config from the
 * platform app key, the given environment and tag, and the hosts chosen by applyHosts, and it logs
 * rather than throws when ACCS rejects the config. environment translates the platform's
 * environment type into the value handed to ACCS. bindApp2 registers a receiver whose service
 * lookups read AccsRuntime's service map and whose bind result triggers the caller's callback.
 * AccsUserStarter calls environment, init and bindApp2 in that order.
 */
package push.accs;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.accs.IAppReceiver;

import ext.core.config.DebugSwitch;

import app.platform.PlatformInfo;
import app.utils.ProcessUtils;
import app.log.Logger;

import java.util.Map;

public class AccsInitializer {
    public static void init(Context context, int env, String tag, HostConfig hosts) {
        final AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
        builder.setAppKey(PlatformInfo.getEnvironmentAppKey())
                .setConfigEnv(env)
                .setTag(tag);

        // Debug mode for the ACCS library follows the platform's debug flag on each init.
        DebugSwitch.setDebug(PlatformInfo.isDebug());

        // Host overrides must be applied before build(), since the built config is what
        // ACCSClient.init receives.
        applyHosts(hosts, builder);
        Throwable e = null;

        try {
            final AccsClientConfig config = builder.build();
            ACCSClient.init(context, config);
            return;
        } catch (AccsException t) {
            e = t;
        }

        // Reached only when build or init threw AccsException, because the success path returns
        // above; the failure is logged with its tag and not rethrown.
        Logger.error("Push", "AccsInit", "Failed to init accs, tag:%s", e, tag);
    }

    /**
     * hostConfig must be non-null. Env type 1 picks the online pair, 2 the pre pair, and any other
     * value the daily pair. An empty host leaves the builder's own default in place.
     */
    public static void applyHosts(HostConfig hostConfig, AccsClientConfig.Builder config) {
        if (PlatformInfo.getEnvironmentConfig().getEnvType() == 1) {
            if (!TextUtils.isEmpty(hostConfig.onlineInappHost)) {
                config.setInappHost(hostConfig.onlineInappHost);
            }

            if (!TextUtils.isEmpty(hostConfig.onlineChannelHost)) {
                config.setChannelHost(hostConfig.onlineChannelHost);
            }

        } else if (PlatformInfo.getEnvironmentConfig().getEnvType() == 2) {

            if (!TextUtils.isEmpty(hostConfig.preInappHost)) {
                config.setInappHost(hostConfig.preInappHost);
            }

            if (!TextUtils.isEmpty(hostConfig.preChannelHost)) {
                config.setChannelHost(hostConfig.preChannelHost);
            }

        } else {
            if (!TextUtils.isEmpty(hostConfig.dailyInappHost)) {
                config.setInappHost(hostConfig.dailyInappHost);
            }
            if (!TextUtils.isEmpty(hostConfig.dailyChannelHost)) {
                config.setChannelHost(hostConfig.dailyChannelHost);
            }
        }
    }


    public static int environment() {
        int env;
        // Maps env type 1 to 0, 2 to 1 and anything else to 2; for example, type 0 gives 2.
        switch (PlatformInfo.getEnvironmentConfig().getEnvType()) {
            case 1:
                env = 0;
                break;
            case 2:
                env = 1;
                break;
            default:
                env = 2;
                break;
        }
        return env;
    }

    public static void bindApp2(final String tag, final BindAppCallback callback) {
        // Outside the main process nothing is bound, and the callback never runs.
        if (!ProcessUtils.isMainProcess(PlatformInfo.getContext())) {
            return;
        }
        Throwable e = null;

        try {
            ACCSClient.getAccsClient(tag).bindApp(PlatformInfo.getFullId(), new IAppReceiver() {
                // The callback runs for any bind result code; the code itself is not checked.
                public void onBindApp(int i) {
                    callback.onBound();
                }

                public void onBindUser(String s, int i) {
                    Logger.info("Push", "AccsInit", "onBindUser, tag(%s): %s, %d", tag, s, i);
                }

                public void onUnbindUser(int i) {
                    Logger.info("Push", "AccsInit", "onUnbindUser tag(%s): i=%d", tag, i);

                }

                public Map<String, String> getAllServices() {
                    // Returns the shared map itself, so services registered later are visible to
                    // the receiver.
                    return AccsRuntime.getInstance().serviceClasses;
                }

                public String getService(String s) {
                    final String serviceName = AccsRuntime.getInstance().serviceClasses.get(s);
                    // An unknown service id yields an empty string rather than null.
                    return serviceName == null ? "" : serviceName;
                }

                public void onData(String s, String s1, byte[] bytes) {

                }

                public void onSendData(String dataId, int errorCode) {

                }

                public void onUnbindApp(int i) {

                }
            });
        } catch (AccsException t) {
            e = t;
        }
        // A thrown AccsException is logged as a warning with the tag and is not rethrown.
        if (e != null) {
            Logger.warn("Push", "AccsInit", "Failed to bind accs, tag:%s", e, tag);
        }
    }

    /**
     * Invoked from the receiver's onBindApp; AccsUserStarter uses it to mark the app as bound and
     * to bind any stored user.
     */
    public interface BindAppCallback {
        void onBound();
    }
}
