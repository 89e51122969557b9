package com.taobao.android.searchbaseframe.net;

import java.util.Map;

/**
 * A request for a network adapter: which API, with which parameters and options.
 */
public class NetRequest {

    /** An API: its name and version, and an alias naming it in logs and monitoring. */
    public static class ApiInfo {
        public final String name;
        public final String version;
        public final String alias;

        public ApiInfo(String name, String version, String alias) {
            this.name = name;
            this.version = version;
            this.alias = alias;
        }
    }

    /** How the request is sent. */
    public static class Options {
        public boolean needSession;
        public boolean needEcode;
        /** "GET" or "POST"; null leaves the adapter's default. */
        public String method;
    }

    public final ApiInfo api;
    public final Map<String, String> params;
    public final Options options;

    public NetRequest(ApiInfo api, Map<String, String> params, Options options) {
        this.api = api;
        this.params = params;
        this.options = options;
    }
}
