package app.halo.floor;

/**
 * Where the engine's template downloads and renders are reported: one listener for the app, told
 * of each success and failure with the SDK version.
 */
public class FloorDownloadCenter {

    private static final FloorDownloadCenter INSTANCE = new FloorDownloadCenter();

    private DownloadListener listener;

    public static FloorDownloadCenter getInstance() {
        return INSTANCE;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public interface DownloadListener {
        void commitSuccess(String module, String version);

        void commitFail(String module, String version, String errorCode, String errorMsg);
    }
}
