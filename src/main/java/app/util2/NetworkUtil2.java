/*
 * Reads the active network from the system connectivity service; both methods treat a missing
 * service, no active network and a network that is not yet connected alike, as offline.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetworkUtil2 {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager leaves info null, so the next line returns false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The kind of network now: 0 none, 4 Wi-Fi, 1 any other (mobile data). */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is still connecting returns 0, the same as no network at all.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Example: a connected Wi-Fi network gives 4; a connected mobile or ethernet network gives
        // 1.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 4 : 1;
    }
}
