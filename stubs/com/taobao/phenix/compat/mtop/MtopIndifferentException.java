// Stand-in for the image SDK's gateway-loader error type with the network library's extra code.
package com.taobao.phenix.compat.mtop;

public class MtopIndifferentException extends Exception {
    public final int extraCode;

    public MtopIndifferentException(int extraCode, String message) {
        super(message);
        this.extraCode = extraCode;
    }

    public int getExtraCode() {
        return extraCode;
    }
}
