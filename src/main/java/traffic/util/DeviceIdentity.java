package traffic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The "x-nq" header of the traffic requests: the kind of network the device is on (WIFI, MOBILE
 * ...), or UNKNOWN when there is none or it cannot be read.
 */
public class DeviceIdentity {

    public static String getHeaderValue(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null ? "UNKNOWN" : info.getTypeName();
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }
}
