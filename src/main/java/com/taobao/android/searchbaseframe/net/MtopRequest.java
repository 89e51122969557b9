package com.taobao.android.searchbaseframe.net;

/** A gateway call the framework's executor sends: the API and its parameters. */
public class MtopRequest {

    public static class Api {
        public final String name;
        public final String version;
        public final String alias;

        public Api(String name, String version, String alias) {
            this.name = name;
            this.version = version;
            this.alias = alias;
        }
    }

    public Api api;
    /** The request's parameters, a Map of String to String. */
    public Object params;
    public boolean needSession;
    public boolean needEcode;
}
