/*
 * Static entry points that forward settings calls to the MessageSettingAction singleton. Each
 * builds a fresh CallContext from the buyer identifier, so calls act for whichever buyer is logged
 * in at call time.
 */
package com.alibaba.global.message.setting;

import com.alibaba.global.message.utils.LoginUtils;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;
import com.taobao.message.platform.service.impl.action.messagesetting.MessageSettingAction;

import java.util.List;

public class MessageBoxServiceDelegate {
    /**
     * The listener is a cache-aware variant, so results come back through its callbacks instead of
     * a return value.
     */
    public static void getMessageSettingPushSwitchData(GetResultCacheListener<List<MessageSettingDO>, Object> listener) {
        CallContext context = CallContext.obtain(LoginUtils.getBuyerIdentifier());
        MessageSettingAction.getInstance().getPushSwitchData(listener, context);
    }

    /**
     * switchType, switchState and version are passed through unchanged; any version check happens
     * in MessageSettingAction.
     */
    public static void switchMessageSettingData(String switchType, boolean switchState, long version, GetResultListener<List<MessageSettingDO>, Object> mResultListener) {
        CallContext context = CallContext.obtain(LoginUtils.getBuyerIdentifier());
        MessageSettingAction.getInstance().switchSettingBtn(switchType, switchState, version, mResultListener, context);
    }
}
