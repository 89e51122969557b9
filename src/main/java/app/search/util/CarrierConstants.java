/*
 * Holds content URIs for the telephony provider's current carrier and preferred APN, plus
 * non-final default channel and app id values.
 */
package app.search.util;

import android.net.Uri;

public class CarrierConstants {


    public static final Uri CARRIER_CURRENT_URI = Uri.parse("content://telephony/carriers/current");
    public static final Uri CARRIER_PREFER_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    public static String defaultChannel = "taobao";

    public static int defaultAppId = 21040;

}
