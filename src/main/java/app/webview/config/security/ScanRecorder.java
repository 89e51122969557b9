package app.webview.config.security;

/**
 * Decides whether a scanned URL may be opened by the web container, and keeps it.
 */
public class ScanRecorder {

    public interface Checker {

        boolean accept(String url);

        void record(String url);
    }
}
