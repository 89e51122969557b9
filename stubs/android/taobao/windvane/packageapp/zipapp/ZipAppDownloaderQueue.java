// Stand-in for the web container's offline-package download queue
// (android.taobao.windvane.packageapp.zipapp): nothing is downloaded.
package android.taobao.windvane.packageapp.zipapp;

public final class ZipAppDownloaderQueue {
    private static final ZipAppDownloaderQueue INSTANCE = new ZipAppDownloaderQueue();
    private volatile boolean appBackground;

    private ZipAppDownloaderQueue() {
    }

    public static ZipAppDownloaderQueue getInstance() {
        return INSTANCE;
    }

    public void setAppBackground(boolean value) {
        appBackground = value;
    }
}
