// Stand-in for the maker's scan SDK (camera scan service): no camera here; gallery pictures are decoded with ZXing.
package com.alipay.mobile.bqcscanservice;

/**
 * Stand-in for the scan SDK's log: it writes to the logger the app set, if any.
 */
public class e_2 {

    /** The app's logger of SDK messages. */
    public interface a_2 {
        boolean b();

        void w(String tag, String message);

        void a(String tag, String message, Throwable t);

        void d(String tag, String message);

        void e(String tag, String message);

        void i(String tag, String message);
    }

    static a_2 logger;

    public static void a(String tag, String message) {
        if (logger != null) {
            logger.d(tag, message);
        }
    }
}
