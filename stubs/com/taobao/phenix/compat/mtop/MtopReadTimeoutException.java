// Stand-in for the image SDK's gateway-loader error type (com.taobao.phenix.compat.mtop).
package com.taobao.phenix.compat.mtop;

public class MtopReadTimeoutException extends Exception {
    public MtopReadTimeoutException(String message) {
        super(message);
    }
}
