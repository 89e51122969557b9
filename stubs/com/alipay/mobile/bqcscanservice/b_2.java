package com.alipay.mobile.bqcscanservice;

/**
 * Stand-in for the scan SDK's engine holder.
 */
public class b_2 {

    /** What a recognition engine reports to: the app's result callback. */
    public interface a_2 {
    }
}
