package app.download;

import app.download.thread.ThreadExecutor;

/**
 * The downloader's settings: the executor its downloads run on (a thread of their own when none is
 * set).
 */
public class DownloadConfig {
    public static ThreadExecutor threadExecutor;
}
