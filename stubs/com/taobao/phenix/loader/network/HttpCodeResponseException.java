// Stand-in for the maker's image library: a download answered with an HTTP error code. Nothing is
// downloaded here, so it is never thrown; callers only test for it.
package com.taobao.phenix.loader.network;

public class HttpCodeResponseException extends Exception {
    private final int httpCode;

    public HttpCodeResponseException(int httpCode) {
        super("HTTP " + httpCode);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
