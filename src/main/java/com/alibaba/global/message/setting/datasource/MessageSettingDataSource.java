package com.alibaba.global.message.setting.datasource;

import com.alibaba.global.message.utils.NoticationUtils;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;
import app.platform.PlatformInfo;
import com.taobao.tmoversea.android.R;

import java.util.Collections;
import java.util.List;

/**
 * The chat push switch, kept on the device (NoticationUtils' preference, which the settings
 * presenter saves after a switch): each change raises its version by one.
 */
public class MessageSettingDataSource implements IMessageSettingDataSource {

    private MessageSettingDO item(boolean on, long version) {
        MessageSettingDO settingDO = new MessageSettingDO();
        settingDO.switchType = "im";
        settingDO.title = PlatformInfo.getContext().getString(R.string.msg_setting_im_title);
        settingDO.desc = PlatformInfo.getContext().getString(R.string.msg_setting_im_desc);
        settingDO.pushStatus = on;
        settingDO.version = version;
        settingDO.status = MessageSettingDO.STATUS_NORMAL;
        return settingDO;
    }

    @Override
    public void getPushSwitchData(GetResultCacheListener<List<MessageSettingDO>, Object> listener) {
        listener.onSuccess(Collections.singletonList(item(NoticationUtils.getNotifySwitchPreference(), 0)), null);
    }

    @Override
    public void switchSettingBtn(String switchType, boolean on, long version, GetResultListener<List<MessageSettingDO>, Object> listener) {
        if (!"im".equals(switchType)) {
            listener.onError("-1", "unknown switch " + switchType, null);
            return;
        }
        listener.onSuccess(Collections.singletonList(item(on, version + 1)), null);
    }
}
