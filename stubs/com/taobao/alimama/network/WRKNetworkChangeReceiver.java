// Stand-in for the Weex resource kit's network-change receiver (com.taobao.alimama.network): the kit re-reads
// its resource config when the network comes back; here there is no remote resource server, so a change is
// only logged.
package com.taobao.alimama.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WRKNetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("WRKNetworkChange", String.valueOf(intent == null ? null : intent.getAction()));
    }
}
