// Stand-in for the maker's scan SDK (scan engine): no camera here; gallery pictures are decoded with ZXing.
package com.alipay.mobile.mascanengine;

/**
 * Stand-in for the scan SDK's result of one frame: the codes found in it.
 */
public class MultiMaScanResult {

    public MaScanResult[] maScanResults;
}
