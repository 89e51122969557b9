package com.taobao.message.platform.mtop.pushswitch;

import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;

import java.io.Serializable;
import java.util.List;

/**
 * The push switches the server answered with.
 */
public class PushSwitchListResponseData implements Serializable {
    public List<MessageSettingDO> result;
}
