package app.webview.config;

/**
 * The user facts the web container asks for.
 */
public interface WebUserProfile {

    String getAppVersion();

    String getCountryCode();
}
