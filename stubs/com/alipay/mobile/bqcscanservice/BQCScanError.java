// Stand-in for the maker's scan SDK (camera scan service): no camera here; gallery pictures are decoded with ZXing.
package com.alipay.mobile.bqcscanservice;

/**
 * Stand-in for the scan SDK's camera error.
 */
public class BQCScanError {

    public final int code;
    public final String msg;

    public BQCScanError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
