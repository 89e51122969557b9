// Stand-in for the RPC gateway SDK's network-level request (mtopsdk.network.domain): the URL,
// method, headers and form body a gateway call is sent as. Request hooks and call interceptors
// read and rewrite it before the call factory turns it into a Call.
package mtopsdk.network.domain;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Request {
    public final String url;
    public final String method;
    public final Map<String, String> headers;
    /**
     * The body is kept as raw bytes here, while the real class carries a request body object.
     */
    public final byte[] body;
    public final String api;
    public final int connectTimeoutMills;
    public final int readTimeoutMills;
    public final int retryTimes;
    public final Object reqContext;

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = Collections.unmodifiableMap(new HashMap<>(builder.headers));
        this.body = builder.body;
        this.api = builder.api;
        this.connectTimeoutMills = builder.connectTimeoutMills;
        this.readTimeoutMills = builder.readTimeoutMills;
        this.retryTimes = builder.retryTimes;
        this.reqContext = builder.reqContext;
    }

    public String getHeader(String name) {
        return headers.get(name);
    }

    public Map<String, String> headers() {
        return headers;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "Request{method=" + method + ", url=" + url + ", api=" + api + "}";
    }

    public static final class Builder {
        private String url;
        private String method = "GET";
        private final Map<String, String> headers = new HashMap<>();
        private byte[] body;
        private String api;
        private int connectTimeoutMills = 15000;
        private int readTimeoutMills = 15000;
        private int retryTimes;
        private Object reqContext;

        public Builder() {
        }

        private Builder(Request request) {
            url = request.url;
            method = request.method;
            headers.putAll(request.headers);
            body = request.body;
            api = request.api;
            connectTimeoutMills = request.connectTimeoutMills;
            readTimeoutMills = request.readTimeoutMills;
            retryTimes = request.retryTimes;
            reqContext = request.reqContext;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method, byte[] body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers.clear();
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder api(String api) {
            this.api = api;
            return this;
        }

        public Builder connectTimeout(int mills) {
            this.connectTimeoutMills = mills;
            return this;
        }

        public Builder readTimeout(int mills) {
            this.readTimeoutMills = mills;
            return this;
        }

        public Builder retryTimes(int retryTimes) {
            this.retryTimes = retryTimes;
            return this;
        }

        public Builder reqContext(Object reqContext) {
            this.reqContext = reqContext;
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
