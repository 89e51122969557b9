/*
 * Typed MTOP response whose getData override narrows BaseOutDo's return type, so callers receive
 * the settings payload without a cast.
 */
package com.taobao.message.ripple.network.getconfig;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopImSettingServiceGetSettingsResponse extends BaseOutDo{
    public MtopImSettingServiceGetSettingsResponseData data;
    public void setData(MtopImSettingServiceGetSettingsResponseData data) {
        this.data = data;
    }
    @Override
    public MtopImSettingServiceGetSettingsResponseData getData() {
        return data;
    }
}
