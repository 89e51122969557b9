package app.platform;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.context.ApplicationHolder;

/**
 * The app's global context: the Application, its key-value storage and what the build is (debug
 * flag, server environment, app keys, channel, version). The Application calls init first thing
 * in onCreate; until then the Application is looked up through ApplicationHolder.
 */
public class PlatformInfo {
    /** Server environments, as the callers switch on them. */
    public static final int ENV_ONLINE = 1;
    public static final int ENV_PREPARE = 2;
    public static final int ENV_TEST = 3;

    /** Set by init; read directly by Kotlin callers. */
    public static Context context;
    public static KeyValueStorage storage;

    private static Application application;
    private static boolean debug;
    private static EnvironmentConfig environmentConfig = new EnvironmentConfig(ENV_ONLINE);
    private static AppKeyTable appKeyTable = new AppKeyTable();
    private static String channel = "";
    private static String alias = "";
    private static String versionName = "";
    private static int versionCode;

    /**
     * Sets up the global context. envType is one of ENV_ONLINE, ENV_PREPARE, ENV_TEST;
     * appKeys[i] is the app key of environment i + 1. The debug flag, version and alias come from
     * the Application's manifest.
     */
    public static void init(Application app, int envType, String channel, String... appKeys) {
        application = app;
        context = app;
        debug = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        environmentConfig = new EnvironmentConfig(envType);
        appKeyTable = new AppKeyTable(appKeys);
        PlatformInfo.channel = channel == null ? "" : channel;
        alias = String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            versionName = "";
            versionCode = 0;
        }
        storage = new KeyValueStorage(app.getSharedPreferences("platform_storage", Context.MODE_PRIVATE));
    }

    public static Application getApplication() {
        return application != null ? application : ApplicationHolder.findApplicationByReflection();
    }

    public static Context getContext() {
        return context != null ? context : getApplication();
    }

    public static KeyValueStorage getStorage() {
        if (storage == null) {
            storage = new KeyValueStorage(getSharedPreferences("platform_storage", Context.MODE_PRIVATE));
        }
        return storage;
    }

    public static KeyValueStorage storage() {
        return getStorage();
    }

    public static SharedPreferences getSharedPreferences(String name, int mode) {
        return getContext().getSharedPreferences(name, mode);
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static boolean isDebug() {
        return debug;
    }

    public static EnvironmentConfig getEnvironmentConfig() {
        return environmentConfig;
    }

    public static AppKeyTable getAppKeyTable() {
        return appKeyTable;
    }

    /** The app key of the online environment. */
    public static String getAppKey() {
        return appKeyTable.getKey(ENV_ONLINE);
    }

    /** The app key of the environment the app talks to. */
    public static String getEnvironmentAppKey() {
        return appKeyTable.getKey(environmentConfig.getEnvType());
    }

    public static String getChannel() {
        return channel;
    }

    public static String getAlias() {
        return alias;
    }

    public static String getPlatformTag() {
        return "android";
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    /** The full id of this install's build: channel, app alias, platform and version. */
    public static String getFullId() {
        return channel + "@" + alias + "_" + getPlatformTag() + "_" + versionName;
    }

    public static String getUserAgent() {
        return alias + "/" + versionName + " (" + getPlatformTag() + ")";
    }

    /** True when the device has no connected network. */
    public static boolean isOffline() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        return network == null || !network.isConnected();
    }

    public static class EnvironmentConfig {
        private final int envType;

        public EnvironmentConfig(int envType) {
            this.envType = envType;
        }

        public int getEnvType() {
            return envType;
        }
    }

    /** App keys by environment type (1 = online, 2 = prepare, 3 = test); "" where none is set. */
    public static class AppKeyTable {
        private final String[] keys;

        public AppKeyTable(String... keys) {
            this.keys = keys == null ? new String[0] : keys;
        }

        public String getKey(int envType) {
            int i = envType - 1;
            return i >= 0 && i < keys.length && keys[i] != null ? keys[i] : "";
        }
    }
}
