// Stand-in for the web container's upload set-up (android.taobao.windvane.extra.upload).
package android.taobao.windvane.extra.upload;

public final class WVUploadManager {
    private static volatile boolean inited;

    private WVUploadManager() {
    }

    public static void init() {
        inited = true;
    }
}
