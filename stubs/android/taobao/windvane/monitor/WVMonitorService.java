// Stand-in for the web container's monitor registry (android.taobao.windvane.monitor): the
// package and error monitors, absent until the app sets them.
package android.taobao.windvane.monitor;

public final class WVMonitorService {
    public interface PackageMonitor {
        void uploadStartAppTime(long time);

        void uploadBackgroundTime(long time);
    }

    public interface ErrorMonitor {
        void didOccurNativeError(String url, int code, String msg);
    }

    private static volatile PackageMonitor packageMonitor;
    private static volatile ErrorMonitor errorMonitor;

    private WVMonitorService() {
    }

    public static PackageMonitor getPackageMonitorInterface() {
        return packageMonitor;
    }

    public static void registerPackageMonitorInterface(PackageMonitor monitor) {
        packageMonitor = monitor;
    }

    public static ErrorMonitor getErrorMonitor() {
        return errorMonitor;
    }

    public static void registerErrorMonitor(ErrorMonitor monitor) {
        errorMonitor = monitor;
    }
}
