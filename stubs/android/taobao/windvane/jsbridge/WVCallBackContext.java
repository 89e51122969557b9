// Stand-in for the web container's bridge callback (android.taobao.windvane.jsbridge): answers
// one call of the page (its token) with success or failure, or pushes events to the page.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

public class WVCallBackContext {
    private IWVWebView webview;
    private String token;
    private String instancename;
    private boolean needfireNativeEvent;

    public WVCallBackContext(IWVWebView webview) {
        this.webview = webview;
    }

    public WVCallBackContext(IWVWebView webview, String token) {
        this.webview = webview;
        this.token = token;
    }

    public IWVWebView getWebview() {
        return webview;
    }

    public void setWebview(IWVWebView webview) {
        this.webview = webview;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setInstancename(String instancename) {
        this.instancename = instancename;
    }

    public void setNeedfireNativeEvent(String event, boolean need) {
        this.needfireNativeEvent = need;
    }

    public void success() {
        success(new WVResult());
    }

    public void success(String json) {
        answer(true, json, false);
    }

    public void success(WVResult result) {
        answer(true, result.toJsonString(), false);
    }

    /** Answers and keeps the call's callback alive for further answers. */
    public void successAndKeepAlive(String json) {
        answer(true, json, true);
    }

    public void error() {
        error(new WVResult(WVResult.FAIL));
    }

    public void error(String message) {
        WVResult result = new WVResult(WVResult.FAIL);
        if (message != null) {
            result.addData("msg", message);
        }
        error(result);
    }

    public void error(WVResult result) {
        if (WVResult.SUCCESS.equals(result.getResult())) {
            result.setResult(WVResult.FAIL);
        }
        answer(false, result.toJsonString(), false);
    }

    /** Answers as the result's status says. */
    public void commitJsBridgeReturn(WVResult result) {
        if (WVResult.SUCCESS.equals(result.getResult())) {
            success(result);
        } else {
            error(result);
        }
    }

    public void fireEvent(String event) {
        fireEvent(event, "{}");
    }

    public void fireEvent(String event, String data) {
        if (webview != null) {
            webview.evaluateJavascript(WVJsBridge.fireEventScript(event, data));
        }
    }

    private void answer(boolean ok, String json, boolean keepAlive) {
        WVJsBridge.getInstance().answer(webview, token, ok, json, keepAlive);
    }
}
