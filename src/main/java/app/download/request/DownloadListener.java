package app.download.request;

/**
 * Hears how a download request goes: per file (error, finish with the local path, state) and once
 * at the end (onFinish: whether every file arrived).
 */
public interface DownloadListener {
    void onDownloadError(String url, int errorCode, String errorMessage);

    void onDownloadFinish(String url, String localPath);

    void onDownloadProgress(int progress);

    void onDownloadStateChange(String url, boolean state);

    void onFinish(boolean success);

    void onNetworkLimit(int netType, DownloadParam param, NetworkLimitCallback callback);

    /**
     * Told by the listener whether a download held back by the network should go on.
     */
    interface NetworkLimitCallback {
    }
}
