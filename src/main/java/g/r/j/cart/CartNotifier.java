/*
 * Publishes cart changes inside the app with LocalBroadcastManager. One action signals that an
 * item was added. The other carries the new count, which is first saved to the private
 * "globalCartSP" preferences so that later reads match the broadcast.
 */
package g.r.j.cart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class CartNotifier {
    public static void sendCartAddBroadcast(Context mContext) {
        Intent intent = new Intent("globalCartAdd");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    public static void saveCartCount(Context mContext, int cartSize) {
        SharedPreferences.Editor cartSp =  mContext.getSharedPreferences("globalCartSP",Context.MODE_PRIVATE).edit();
        cartSp.putInt("globalCartCount",cartSize);
        // commit writes synchronously before the broadcast goes out, so a receiver that rereads
        // the preferences sees the new count.
        cartSp.commit();
        Intent intent = new Intent("globalCartCountChanged");
        intent.putExtra("globalCartCount",cartSize);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
