// Stand-in for the member SDK (com.ali.user.open.core): environment, init and its services (account binding).
package com.ali.user.open.core;

import android.content.Context;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.Environment;
import com.ali.user.open.ucc.UccService;

public final class AliMemberSDK {
    private static volatile Environment environment = Environment.ONLINE;
    private static volatile boolean inited;

    private AliMemberSDK() {
    }

    public static void setEnvironment(Environment env) {
        environment = env;
    }

    public static Environment getEnvironment() {
        return environment;
    }

    public static void init(Context context, InitResultCallback callback) {
        inited = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        if (type == UccService.class) {
            return (T) UccService.INSTANCE;
        }
        return null;
    }
}
