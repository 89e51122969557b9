// Stand-in for the web container's scheme processor (android.taobao.windvane.extra): URLs pass
// unchanged.
package android.taobao.windvane.extra;

import android.taobao.windvane.webview.WVSchemeInterceptService;

public class WVSchemeProcessor implements WVSchemeInterceptService.SchemeProcessor {
    @Override
    public String dealUrlScheme(String url) {
        return url;
    }
}
