package com.alibaba.global.message.setting.datasource;

import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;

import java.util.List;

/**
 * The chat (IM) push switch of the message settings.
 */
public interface IMessageSettingDataSource {

    void getPushSwitchData(GetResultCacheListener<List<MessageSettingDO>, Object> listener);

    void switchSettingBtn(String switchType, boolean on, long version, GetResultListener<List<MessageSettingDO>, Object> listener);
}
