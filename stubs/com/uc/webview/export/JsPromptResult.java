// Stand-in for the UC web engine's JS prompt result (com.uc.webview.export), over the system one.
package com.uc.webview.export;

public class JsPromptResult extends JsResult {
    private final android.webkit.JsPromptResult result;

    JsPromptResult(android.webkit.JsPromptResult result) {
        super(result);
        this.result = result;
    }

    public void confirm(String value) {
        result.confirm(value);
    }
}
