// Stand-in for the maker's scan SDK (camera scan service): no camera here; gallery pictures are decoded with ZXing.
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
