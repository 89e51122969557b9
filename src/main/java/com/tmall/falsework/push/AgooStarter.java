/*
 * Starts push delivery. One environment value is applied to both the register and the channel
 * initializer, then the app registers for messages, names the class that receives them and binds
 * to the channel. The user alias is kept in AccsRuntime and applied only after the bind callback
 * sets the started flag, so login can happen before or after binding.
 */
package com.tmall.falsework.push;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.accs.AccsException;
import com.taobao.agoo.ICallback;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;

import app.log.Logger;
import app.platform.PlatformInfo;
import push.accs.AccsInitializer;
import push.accs.AccsRuntime;
import push.accs.MessageConfig;

public class AgooStarter {
    public static void start(Context context, MessageConfig messageConfig) {
        // Read once, so registration and channel setup use the same environment.
        int env = AccsInitializer.environment();
        TaobaoRegister.setEnv(context, env);

        // Listeners are stored before init, so TaobaoIntentService, which iterates this list,
        // already finds them when messages arrive.
        AccsRuntime.getInstance().addMessageListeners(messageConfig.messageListeners);
        AccsInitializer.init(context, env, "default", messageConfig);

        // A registration failure is only logged, and setup still goes on to name the receiver and
        // bind below.
        try {
            TaobaoRegister.register(context,
                    "default",
                    PlatformInfo.getEnvironmentAppKey(),
                    null,
                    PlatformInfo.getFullId(),
                    new IRegister() {
                        @Override
                        public void onSuccess(String s) {
                            Logger.log("Push", "AgooStarter", "Success to register agoo: %s", s);
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            Logger.log("Push", "AgooStarter", "Failed to register agoo: %s", s);
                        }
                    });
        } catch (AccsException e) {
            Logger.logError("Push", "AgooStarter", "Failed to register agoo", e);
        }

        // Given as a class name string, so renaming or moving TaobaoIntentService must be matched
        // here.
        TaobaoRegister.setAgooMsgReceiveService("com.tmall.falsework.push.TaobaoIntentService");
        // Runs when binding completes and applies any alias that updateAlias stored before that
        // point.
        AccsInitializer.bindApp2("default", ()->{
            AccsRuntime.getInstance().started = true;
            String userId = AccsRuntime.getInstance().userId;
            if (!TextUtils.isEmpty(userId)) {
                setAlias(context, userId);
            }
        });
    }

    /**
     * The alias is always stored. If binding has not finished yet, the bind callback in start
     * applies it later instead.
     */
    public static void updateAlias(Context context, String alias) {
        AccsRuntime.getInstance().userId = alias;
        if (AccsRuntime.getInstance().started) {
            setAlias(context, alias);
        }
    }

    public static void removeAlias(Context context) {
        TaobaoRegister.removeAlias(context, new ICallback() {
            @Override
            public void onSuccess() {
                Logger.logDebug("Push", "AgooStarter", "Success to removeAlias:%s");
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.log("Push", "AgooStarter", "Failed to removeAlias:%s, %s", s, s1);
            }
        });
    }

    public static void setAlias(Context context, String userId) {
        TaobaoRegister.setAlias(context, userId, new ICallback() {
            @Override
            public void onSuccess() {
                Logger.log("Push", "AgooStarter", "Success to setAlias:%s", userId);
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.log("Push", "AgooStarter", "Failed to setAlias:%s, %s", s, s1);
            }
        });
    }
}
