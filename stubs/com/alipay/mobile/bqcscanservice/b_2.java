// Stand-in for the maker's scan SDK (camera scan service): no camera here; gallery pictures are decoded with ZXing.
package com.alipay.mobile.bqcscanservice;

/**
 * Stand-in for the scan SDK's engine holder.
 */
public class b_2 {

    /** What a recognition engine reports to: the app's result callback. */
    public interface a_2 {
    }
}
