// Stand-in for the maker's scan SDK (scan engine): no camera here; gallery pictures are decoded with ZXing.
package com.alipay.mobile.mascanengine;

/**
 * Stand-in for the scan SDK's frame statistics callback; the stand-in reports none.
 */
public interface IOnMaSDKDecodeInfo {

    void onGetMaProportion(float proportion);

    void onGetMaProportionAndSource(float proportion, int source);

    void onGetWhetherFrameBlur(float f1, float f2, boolean blurred);

    void onGetAvgGray(int avgGray);

    void onGetRecognizeStage(int stage);
}
