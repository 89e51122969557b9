package app.hybrid.route.record;

/**
 * Remembers the web page the app was last sent to, so that a crash report can name it.
 */
public class UrlRecorder {
    private static final UrlRecorder INSTANCE = new UrlRecorder();

    private volatile String lastTargetUrl;

    public static UrlRecorder getInstance() {
        return INSTANCE;
    }

    public void recordTargetUrl(String url) {
        lastTargetUrl = url;
    }

    public String getLastTargetUrl() {
        return lastTargetUrl;
    }
}
