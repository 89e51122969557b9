/*
 * Triggers ConfigCenter's delayed config load; neither parameter of delayLoad is used.
 */
package app.config;

import android.content.Context;

import com.taobao.orange.ConfigCenter;

public class OrangeStarter {
    public static void delayLoad(Context context, Object parent) {
        ConfigCenter.getInstance().delayLoadConfig();
    }
}
