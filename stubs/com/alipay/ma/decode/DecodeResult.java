// Stand-in for the maker's scan SDK (code decoder): no camera here; gallery pictures are decoded with ZXing.
package com.alipay.ma.decode;

import com.alipay.ma.common.result.ResultMaType;

/**
 * Stand-in for the scan SDK's decode result: the text of a code and its kind.
 */
public class DecodeResult {

    public String strCode;
    public int type;
    public int subType;
    public ResultMaType resultMaType;
}
