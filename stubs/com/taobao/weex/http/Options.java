// Stand-in for the Weex stream request options (com.taobao.weex.http): method, url, headers, body, response type and timeout (3000 ms when none).
package com.taobao.weex.http;

import java.util.HashMap;
import java.util.Map;

public class Options {
    public static final int DEFAULT_TIMEOUT = 3000;
    private final String method;
    private final String url;
    private final Map<String, String> headers;
    private final String body;
    private final String type;
    private final int timeout;

    Options(String method, String url, Map<String, String> headers, String body, String type, int timeout) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.type = type;
        this.timeout = timeout;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public String getType() {
        return type;
    }

    public int getTimeout() {
        return timeout;
    }

    public static class Builder {
        private String method = "GET";
        private String url;
        private final Map<String, String> headers = new HashMap<>();
        private String body;
        private String type = "text";
        private int timeout;

        public Builder setMethod(String value) {
            method = value;
            return this;
        }

        public Builder setUrl(String value) {
            url = value;
            return this;
        }

        public Builder putHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder setBody(String value) {
            body = value;
            return this;
        }

        /**
         * Keeps any non-null string as given, whereas Weex's builder accepts only json, jsonp or
         * text and uses text for anything else.
         */
        public Builder setType(String value) {
            if (value != null) {
                type = value;
            }
            return this;
        }

        public Builder setTimeout(int value) {
            timeout = value;
            return this;
        }

        public Options build() {
            return new Options(method, url, headers, body, type, timeout <= 0 ? DEFAULT_TIMEOUT : timeout);
        }
    }
}
