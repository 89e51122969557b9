package com.alibaba.global.message.track;

import android.content.Context;

import com.alibaba.global.message.utils.NoticationUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the message list page: the push prompt and the push switch state.
 */
public class MessageListTrackUtils {

    public static final String PAGE = "message_list";

    public static void sendPushStatusChangeTrack(String action) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        MsgTrackUtil.sendOnClickEvent(PAGE, "push_status_change", params,
                MsgSpmConstants.getMessageSpmA() + ".msgtabs_1.push." + action);
    }

    /**
     * Reports whether the system lets the app show notifications and the in-app push switch.
     */
    public static void sendSystemPushTrack(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("system_push", String.valueOf(NoticationUtils.isNotificationEnabled(context)));
        params.put("app_push", String.valueOf(NoticationUtils.getNotifySwitchPreference()));
        MsgTrackUtil.commitClickEvent(PAGE, "system_push_status", params);
    }
}
