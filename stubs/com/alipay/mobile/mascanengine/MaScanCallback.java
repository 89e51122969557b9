// Stand-in for the maker's scan SDK (scan engine): no camera here; gallery pictures are decoded with ZXing.
package com.alipay.mobile.mascanengine;

import com.alipay.mobile.bqcscanservice.b_2;

/**
 * Stand-in for the scan SDK's result callback of live scanning.
 */
public interface MaScanCallback extends b_2.a_2 {

    void onResultMa(MultiMaScanResult result);
}
