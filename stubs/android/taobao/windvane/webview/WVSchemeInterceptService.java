// Stand-in for the web container's URL scheme hook (android.taobao.windvane.webview).
package android.taobao.windvane.webview;

public final class WVSchemeInterceptService {
    public interface SchemeProcessor {
        String dealUrlScheme(String url);
    }

    private static volatile SchemeProcessor processor;

    private WVSchemeInterceptService() {
    }

    public static void registerSchemeProcessor(SchemeProcessor value) {
        processor = value;
    }

    public static String dealUrlScheme(String url) {
        SchemeProcessor p = processor;
        return p == null ? url : p.dealUrlScheme(url);
    }
}
