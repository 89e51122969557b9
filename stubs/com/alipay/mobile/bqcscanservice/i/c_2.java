// Stand-in for the maker's scan SDK (camera scan service): no camera here; gallery pictures are decoded with ZXing.
package com.alipay.mobile.bqcscanservice.i;

import com.alipay.mobile.bqcscanservice.f_2;

/**
 * Stand-in for the scan SDK's default scan service.
 */
public class c_2 extends f_2 {
}
