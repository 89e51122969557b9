// Stand-in for the web container's offline-package runtime (android.taobao.windvane.packageapp):
// keeps the config; this stand-in serves no offline packages.
package android.taobao.windvane.packageapp;

public final class WVPackageAppRuntime {
    private static volatile WVPackageAppConfig config;

    private WVPackageAppRuntime() {
    }

    public static void registerWvPackageAppConfig(WVPackageAppConfig value) {
        config = value;
    }
}
