// Stand-in for the Weex error codes (com.taobao.weex.common).
package com.taobao.weex.common;

public enum WXErrorCode {
    WX_ERR_JS_FRAMEWORK("-1002"),
    WX_ERR_JS_REINIT_FRAMEWORK("-1003");

    private final String code;

    WXErrorCode(String code) {
        this.code = code;
    }

    public String getErrorCode() {
        return code;
    }
}
