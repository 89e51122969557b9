// Stand-in for the UC web engine's JS dialog result (com.uc.webview.export), over the system one.
package com.uc.webview.export;

public class JsResult {
    private final android.webkit.JsResult result;

    JsResult(android.webkit.JsResult result) {
        this.result = result;
    }

    public void confirm() {
        result.confirm();
    }

    public void cancel() {
        result.cancel();
    }
}
