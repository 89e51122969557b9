// Stand-in for the maker's scan SDK (scan engine): no camera here; gallery pictures are decoded with ZXing.
package com.alipay.mobile.mascanengine.impl;

import android.graphics.Bitmap;

import com.alipay.ma.decode.DecodeResult;
import com.alipay.ma.decode.MaDecode;
import com.alipay.mobile.mascanengine.MaScanResult;

/**
 * Stand-in for the scan SDK's picture recogniser: decodes a picture with MaDecode.
 */
public class MaPictureEngineServiceImpl {

    /** The code in bitmap, or null when it has none (or there is no bitmap). */
    public MaScanResult process(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        DecodeResult found = MaDecode.decode(bitmap);
        if (found == null) {
            return null;
        }
        MaScanResult result = new MaScanResult();
        result.text = found.strCode;
        return result;
    }
}
