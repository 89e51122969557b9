/*
 * Answers configuration lookups for the message kit, reading group-scoped keys through
 * OrangeConfig and other keys through MessageOrangeConfig. The guarded lookups turn exceptions
 * into an empty string or false instead of propagating them.
 */
package com.alibaba.global.message.msgcompat.provider;

import android.text.TextUtils;

import com.alibaba.global.message.orange.MessageOrangeConfig;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.orange.OrangeConfig;

import app.log.Logger;

public class DefaultConfigurableInfoProvider implements ConfigurableInfoProvider {

    public static final String DOWNGRADE_KEY = "imIsDemote";

    public static final String TAG = "DefaultConfigurableInfoProvider";

    @Override
    public String getOrangeConfig(String group, String key,String defaultValue) {
        try {
            // A null or empty group returns "" rather than defaultValue, so callers relying on the
            // default must pass a group.
            if (TextUtils.isEmpty(group)){
                return "";
            }
            return OrangeConfig.getInstance().getConfig(group, key, defaultValue);
        } catch (Exception e) {
            // Errors are logged and also yield "", not defaultValue.
            Logger.logError("Message",TAG,e);
            return "";
        }

    }

    @Override
    public String getConfig(String s, String s1) {
        // Unlike the other lookups here, this one is not wrapped in a try, so exceptions propagate
        // to the caller.
        return MessageOrangeConfig.getInstance().getConfig(s, s1);
    }

    @Override
    public String getOrangeConfig(String param, String arg1) {
        try {
            // arg1 is passed as the default value.
            return MessageOrangeConfig.getInstance().getConfig(param, arg1);
        } catch (Exception e) {
            Logger.logError("Message",TAG,e);
            return "";
        }
    }


    @Override
    public boolean isDowngrade() {
        try{
            // parseBoolean yields true only for "true" in any letter case; "1", "yes" and null all
            // give false, as does any exception.
            return Boolean.parseBoolean(MessageOrangeConfig.getInstance().getConfig(DOWNGRADE_KEY, "false"));
        }catch (Exception e){
            return false;
        }
    }


}
