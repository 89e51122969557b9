package com.alipay.mobile.bqcscanservice;

/**
 * Stand-in for the scan SDK's camera parameters: the recognition engines.
 */
public class BQCCameraParam {

    /** Which codes live recognition looks for. */
    public enum MaEngineType {
        DEFAULT,
        QRCODE
    }
}
