// Stand-in for the web container's registry of page auth checks (android.taobao.windvane.jsbridge):
// the JS bridge lets a page's call through only when every registered check that applies to its
// view allows it.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WVAuthRegistry {
    private static final List<WVJSAPIPageAuth> CHECKS = new CopyOnWriteArrayList<>();

    private WVAuthRegistry() {
    }

    public static void registerAuthCheck(WVJSAPIPageAuth check) {
        if (check != null) {
            CHECKS.add(check);
        }
    }

    /** Whether the page in view may call objectName.methodName with params. */
    public static boolean allows(IWVWebView view, String objectName, String methodName, String params) {
        for (WVJSAPIPageAuth check : CHECKS) {
            if (check.needAuth(view) && !check.apiAuthCheck(view.getUrl(), objectName, methodName, params)) {
                return false;
            }
        }
        return true;
    }
}
