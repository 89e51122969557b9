// Stand-in for the image SDK's gateway-loader error type (com.taobao.phenix.compat.mtop).
package com.taobao.phenix.compat.mtop;

public class MtopInvalidUrlException extends Exception {
    public MtopInvalidUrlException(String message) {
        super(message);
    }
}
