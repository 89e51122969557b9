// Stand-in for the maker's scan SDK (scan engine): no camera here; gallery pictures are decoded with ZXing.
package com.alipay.mobile.mascanengine;

import com.alipay.ma.common.result.ResultMaType;

/**
 * Stand-in for the scan SDK's result of one code.
 */
public class MaScanResult {

    public String text;
    public ResultMaType type;
}
