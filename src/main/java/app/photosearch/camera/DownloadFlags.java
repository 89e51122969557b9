/*
 * Process-wide download switches are kept in volatile static fields, so a change made on one
 * thread is seen by the loaders and background tasks that read them.
 */
package app.photosearch.camera;

/**
 * 下载相关开关
 *
 */
public class DownloadFlags {
    public static volatile boolean allowMobileDownload = false;

    public static volatile boolean preloadEnabled = false;

    /**
     * 强制重新下载
     */
    public static volatile boolean forceReload = false;

    public static volatile boolean debugEnabled = false;
}
