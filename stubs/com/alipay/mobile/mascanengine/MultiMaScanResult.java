package com.alipay.mobile.mascanengine;

/**
 * Stand-in for the scan SDK's result of one frame: the codes found in it.
 */
public class MultiMaScanResult {

    public MaScanResult[] maScanResults;
}
