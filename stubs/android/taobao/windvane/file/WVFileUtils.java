// Stand-in for the web container's file helper (android.taobao.windvane.file): the file
// provider authority through which the container shares files.
package android.taobao.windvane.file;

public final class WVFileUtils {
    private static volatile String authority;

    private WVFileUtils() {
    }

    public static void setAuthority(String value) {
        authority = value;
    }

    public static String getAuthority() {
        return authority;
    }
}
