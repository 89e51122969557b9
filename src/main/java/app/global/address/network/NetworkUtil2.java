/*
 * Answers whether the active network is connected by asking the system connectivity service on
 * each call.
 */
package app.global.address.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connection, as the address pages last saw it.
 */
public class NetworkUtil2 {

    public static boolean connected = true;

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, as in airplane mode, the answer is false, as it is for a null
        // context or service.
        return info != null && info.isConnected();
    }
}
