// Stand-in for the UC web engine's resource response (com.uc.webview.export): what a client
// answers for a request instead of the network.
package com.uc.webview.export;

import java.io.InputStream;

public class WebResourceResponse {
    private final String mimeType;
    private final String encoding;
    private final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public InputStream getData() {
        return data;
    }

    android.webkit.WebResourceResponse toSystem() {
        return new android.webkit.WebResourceResponse(mimeType, encoding, data);
    }
}
