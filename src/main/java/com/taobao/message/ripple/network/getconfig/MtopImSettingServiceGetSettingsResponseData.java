package com.taobao.message.ripple.network.getconfig;

/**
 * Answer of reading a chat setting: its content as text.
 */
public class MtopImSettingServiceGetSettingsResponseData {
    public String result;
}
