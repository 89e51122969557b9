// Stand-in for the vendor push SDK's (agoo) registration: nothing leaves the device. Registering
// answers with a device token made from the app's id, the alias and the message service are kept,
// and message clicks and dismissals are only recorded.
package com.taobao.agoo;

import android.content.Context;
import android.util.Log;

import com.taobao.accs.AccsException;

public class TaobaoRegister {
    public static final String TAG = "TaobaoRegister";
    public static volatile int env;
    public static volatile String alias;
    public static volatile String deviceToken;
    public static volatile String msgReceiveService;

    public static void setEnv(Context context, int environment) {
        env = environment;
    }

    public static void register(Context context, String tag, String appKey, String appSecret, String ttid, IRegister callback) throws AccsException {
        if (appKey == null) {
            throw new AccsException("appKey is null");
        }
        deviceToken = "local-" + (ttid == null ? tag : ttid);
        if (callback != null) {
            callback.onSuccess(deviceToken);
        }
    }

    public static void setAgooMsgReceiveService(String serviceClassName) {
        msgReceiveService = serviceClassName;
    }

    public static void setAlias(Context context, String userAlias, ICallback callback) {
        alias = userAlias;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void removeAlias(Context context, ICallback callback) {
        alias = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void clickMessage(Context context, String messageId, String extData) {
        Log.i(TAG, "click " + messageId);
    }

    public static void dismissMessage(Context context, String messageId, String extData) {
        Log.i(TAG, "dismiss " + messageId);
    }
}
