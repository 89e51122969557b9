/*
 * Reads the settings-popup show time from OrangeConfig as a string, taking the "showtime" field of
 * a JSON config value. Any exception while fetching or parsing gives "7", and a JSON object
 * without that field gives null.
 */
package com.alibaba.global.message.utils;

import com.taobao.orange.OrangeConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class LazMsgOrangeSwitch {

    public static final String MSG_ORANGE_NAMESPACE = "laz_msg_1023notification";
    public static final String ITEM_KEY_SETTING_POP_SHOW = "msgcenter_settingspop";

    public static String getPopShowTime(){
        String popTime = null;
        try {
            String popResult = OrangeConfig.getInstance().getConfig(MSG_ORANGE_NAMESPACE, ITEM_KEY_SETTING_POP_SHOW, "");
            JSONObject jsonObj = JSON.parseObject(popResult);
            popTime = jsonObj.getString("showtime");
        } catch (Exception e) {
            popTime = "7";
        }

        return popTime;
    }
}
