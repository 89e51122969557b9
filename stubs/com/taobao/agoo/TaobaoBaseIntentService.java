// Stand-in for the vendor push SDK's (agoo) message service base: the callbacks a host service gets.
package com.taobao.agoo;

import android.content.Context;
import android.content.Intent;

public abstract class TaobaoBaseIntentService {
    public abstract void onMessage(Context context, Intent intent);

    public abstract void onError(Context context, String error);

    public abstract void onRegistered(Context context, String deviceToken);

    public abstract void onUnregistered(Context context, String deviceToken);
}
