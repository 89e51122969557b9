// Stand-in for the vendor push SDK's (agoo) message intake: a received payload is handed to the
// app's agoo message service as an "android.intent.action.AGOO_MSG_RECEIVED" broadcast with the
// payload under "extra_data".
package org.android.agoo.control;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;

public class AgooFactory {
    public Context context;

    public void init(Context context, NotifManager notifManager, Object messageService) {
        this.context = context;
    }

    public void msgRecevie(byte[] data, String source, Object extra) {
        if (context == null || data == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.AGOO_MSG_RECEIVED");
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_data", new String(data, StandardCharsets.UTF_8));
        intent.putExtra("source", source);
        context.sendBroadcast(intent);
    }
}
