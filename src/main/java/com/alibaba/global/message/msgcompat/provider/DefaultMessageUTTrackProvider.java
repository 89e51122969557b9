/*
 * Reports message delivery steps and IM monitor data to the UT analytics tracker. Each delivery
 * callback builds a fresh map from getBaseParams, which holds the log time, venture code and
 * device id. It then adds message fields and a log_step naming the stage, and hands the map to
 * sendMsgTrack, which sends it as an "im" click event under TAG. onIMMonitorReport instead tags
 * the caller's own map with the venture and sends it as a custom hit.
 */
package com.alibaba.global.message.msgcompat.provider;

import com.alibaba.global.message.track.MsgTrackUtil;
import com.alibaba.global.message.utils.CountryCodeUtils;
import com.taobao.message.kit.provider.MessageUTTrackProvider;
import com.taobao.message.kit.util.TimeStamp;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import app.platform.PlatformInfo;

import java.util.HashMap;
import java.util.Map;

import traffic.util.DeviceIdUtil;

/**
 * 消息日志上报处理类 支持AGOO和ACCS消息
 */
public class DefaultMessageUTTrackProvider implements MessageUTTrackProvider {

    public static final String TAG = "MessageUTTrack";


    @Override
    public void onDeletePush() {

    }

    @Override
    public void onIMMonitorReport(String s, Map<String, String> map) {
        // A null map is dropped silently. A non-null map is changed in place, so the caller sees
        // the added "venture" entry afterwards.
        if (map != null){
            map.put("venture",""+ CountryCodeUtils.getCountryCode());
            // Builds a custom hit with the fixed event id 2201, empty arg1 and arg2, and "0" as
            // arg3, carrying the map as its properties.
            UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(s, 2201, "", "", "0", map);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }

    @Override
    public void onMessageAccsReceive(String messageId, String bornTimeServer, String direction, String buyerId, String sellerId, String extra) {
        Map<String, String> params = getBaseParams();
        params.put("message_id", messageId);
        params.put("log_step", "receiveAccsPushByClient");
        params.put("direction", direction);
        params.put("buyer_user_id", buyerId);
        params.put("seller_id", sellerId);
        params.put("born_time_server", bornTimeServer);
        // The "" prefix turns a null utdid into the text "null" here. The sender_device_id entry
        // from the base params holds the same device id.
        params.put("receiver_device_id", "" + DeviceIdUtil.getUtdid(PlatformInfo.getContext()));
        params.put("receiver_side", "BuyerApp");
        params.put("receiver_device_type", "Android");
        sendMsgTrack(params);

    }

    @Override
    public void onMessageAgooReceive(String messageId, String bornTimeServer, String direction, String buyerId, String sellerId) {
        Map<String, String> params = getBaseParams();
        params.put("message_id", messageId);
        params.put("log_step", "receiveAgooPushByClient");
        params.put("direction", direction);
        params.put("buyer_user_id", buyerId);
        params.put("seller_id", sellerId);
        params.put("born_time_server", bornTimeServer);
        sendMsgTrack(params);
    }

    /**
     * Every call returns a new HashMap, so each report can add entries without affecting any other
     * report.
     */
    private Map<String,String> getBaseParams(){
        Map<String, String> params = new HashMap<>();
        params.put("log_time",TimeStamp.getCurrentTimeStamp()+"");
        params.put("venture", CountryCodeUtils.getCountryCode()+"");
        // Unlike the fields above, this one is stored without the "" prefix, so a null utdid stays
        // null in the map, which HashMap accepts.
        params.put("sender_device_id", DeviceIdUtil.getUtdid(PlatformInfo.getContext()));
        return params;
    }

    @Override
    public void onMessageSendFail(String bizUniq, String errMsg, String bornTimeClint) {
        Map<String, String> params = getBaseParams();
        params.put("biz_uniq", bizUniq);
        params.put("born_time_client", bornTimeClint);
        params.put("error_msg", errMsg);
        params.put("log_step", "failedSendByClient");
        sendMsgTrack(params);
    }

    @Override
    public void onMessageSendSuccess(String messageId, String buyerId, String sellerId, String bornTimeClint, String direction) {
        Map<String, String> params = getBaseParams();
        params.put("message_id", messageId);
        params.put("born_time_client", bornTimeClint);
        params.put("log_step", "successSendByClient");
        params.put("direction", direction);
        params.put("seller_id", sellerId);
        params.put("buyer_user_id", buyerId);
        // Overwrites the base sender_device_id with the same utdid, now as text, so a null value
        // becomes "null".
        params.put("sender_device_id", "" + DeviceIdUtil.getUtdid(PlatformInfo.getContext()));
        params.put("sender_side", "BuyerApp");
        params.put("sender_device_type", "Android");
        sendMsgTrack(params);
    }

    @Override
    public void onOpenPush(String messageId, String type) {
        Map<String, String> params = getBaseParams();
        params.put("message_id", messageId);
        // type must be non-null, or equals throws. The match is exact and case-sensitive, so any
        // other value, such as "accs" or "Agoo", is logged as an Agoo open.
        if (type.equals("Accs")) {
            params.put("log_step", "openAccsPushByClient");
        } else {
            params.put("log_step", "openAgooPushByClient");
        }
        sendMsgTrack(params);
    }

    private void sendMsgTrack(Map<String, String> params) {
        // All delivery steps share one event, with page TAG and name "im"; the log_step field
        // tells the stages apart.
        MsgTrackUtil.sendOnClickEvent(
                TAG,
                "im", params, "");
    }



}
