/*
 * Receives ACCS push messages for PopLayer and turns them into pop-up triggers. Messages with an
 * action change the PopLayer configuration; messages with an event are broadcast locally and
 * reported to the event dispatcher, or queued when PopLayer is not yet set up. sendAccsCacheData
 * drains that queue once setup is done and records how long after the last push the replay
 * happened. The queue and the setup check share the class lock, taken by the static synchronized
 * method and by the block in onData.
 */
package com.taobao.global.poplayer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.LogUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.PopLayer;
import com.taobao.accs.base.TaoBaseService;

import popcore.event.PopLayerEventDispatcher;
import popcore.event.PopLayerEventRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LazAccsPopLayerService extends TaoBaseService {

    /**
     * Event messages that arrived while PopLayer.w() returned false; written only under the class
     * lock and emptied after each completed replay.
     */
    public static List<JSONObject> mAccsCacheDataMissingSinceBoot = new ArrayList<>();
    /**
     * Time of the latest event message, set for queued and directly sent messages alike; the
     * replay measures its delay from here.
     */
    public static long mAccsReceiveDataTimeStamp = 0;


    public static synchronized void sendAccsCacheData(Context context) {
        try {
            LogUtils.info("Common", "triggerEvent", "",
                    "BroadcastTrigger.ACCS.onData.sendAccsCacheData");
            // Without setup the queue is left untouched for a later call.
            if (!PopLayer.w()) {
                LogUtils.d("ACCS sendAccsCacheData PopLayer is not setup.");
                return;
            }
            for (JSONObject cacheData : mAccsCacheDataMissingSinceBoot) {
                String event = "";
                String param = "";
                Intent intent = null;
                event = cacheData.getString("event");
                param = cacheData.getString("param");
                LogUtils.info("triggerEvent", "", "BroadcastTrigger.ACCS.onData.sendAccsCacheData.event:{%s},param:{%s}.",
                        event, param);
                // Queued entries already passed onData's empty-event check, so this skip only
                // guards the replay itself.
                if (TextUtils.isEmpty(event)) {
                    continue;
                }
                // Same broadcast and dispatch as the direct path in onData, except that
                // waitForSetUp is "true" to mark a replayed message.
                intent = new Intent("com.alibaba.poplayer.PopLayer.action.POP");
                intent.putExtra("event", event);
                intent.putExtra("param", param);
                intent.putExtra("triggetSrouce", "accs");

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                Map<String, String> apInfo = new HashMap<String, String>();
                apInfo.put("notificationEvent", "accs");
                apInfo.put("event", event);
                apInfo.put("param", param);
                apInfo.put("waitForSetUp", "true");
                PopLayerEventDispatcher.getInstance().dispatch("triggerEvent", "", null, apInfo);
            }

            // Example: a last push at 10000 ms and a replay at 12500 ms give accsToPopInitTime
            // 2500; nothing is committed when the queue was empty.
            if (!mAccsCacheDataMissingSinceBoot.isEmpty()) {
                Map<String, Double> mmInfo = new HashMap<String, Double>();
                mmInfo.put("accsToPopInitTime", Double.valueOf(System.currentTimeMillis() - mAccsReceiveDataTimeStamp));
                PopLayerEventRegistry.getInstance().commit("accsLaunch", null, mmInfo);
            }
            // Clearing comes after the loop, so an exception mid-loop skips it and leaves every
            // entry, including those already sent, for the next call.
            mAccsCacheDataMissingSinceBoot.clear();
        } catch (Throwable e1) {
            LogUtils.error("accs fail.", e1);
        }
    }

    @Override
    public void onBind(String serviceId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
        // The binding and send callbacks below only log their arguments.
        LogUtils.d("ACCS onBind: serviceId:{%s},errorCode:{%s}.",
                serviceId, errorCode);
    }

    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] data,
                TaoBaseService.ExtraInfo extraInfo) {
        try {
            LogUtils.d("BroadcastTrigger.ACCS.onData: serviceId:{%s},userId:{%s},dataId:{%s}.data：{%s}.",
                    serviceId, userId, dataId, new String(data));
            // ACCS传来的事件的数据
            // ACCS 传来的 event 参数
            String event = "";
            // ACCS 传来的 param 参数
            String param = "";
            // ACCS 传来数据的总集合
            String accsMessage = "";
            // ACCS 传来的msg消息体
            JSONObject accsMessageMsg = null;
            String action = "";
            Intent intent = null;
            // The bytes are decoded with the platform default charset; an empty message is
            // ignored, and malformed JSON ends in the catch below.
            accsMessage = new String(data);
            if (TextUtils.isEmpty(accsMessage)) {
                return;
            }
            accsMessageMsg = com.alibaba.fastjson.JSON.parseObject(accsMessage);
            action = accsMessageMsg.getString("action");
            // A non-empty action takes this branch alone: insert and delete go to the incremental
            // config update, anything else is reported as an unsupported action, and the message
            // is never broadcast or queued.
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case "insert":
                    case "delete":
                        PopLayer.l().updateIncrementalConfig(accsMessageMsg);
                        break;
                    default:
                        Map<String, String> aiInfo = new HashMap<String, String>();
                        aiInfo.put("error", "accsMessageActionNotSupport");
                        aiInfo.put("action", action);
                        aiInfo.put("message", accsMessage);
                        PopLayerEventDispatcher.getInstance().dispatch("other", PopLayer.l().getCurrentUri(), null, aiInfo);
                        break;
                }
                return;
            } else {
                event = accsMessageMsg.getString("event");
                param = accsMessageMsg.getString("param");
                LogUtils.info("triggerEvent", "", "BroadcastTrigger.ACCS.onData.event:{%s},param:{%s}.",
                        event, param);
                // Messages with neither an action nor an event are dropped.
                if (TextUtils.isEmpty(event)) {
                    return;
                }
                mAccsReceiveDataTimeStamp = System.currentTimeMillis();
                // The setup check and the enqueue happen under the same lock as sendAccsCacheData,
                // so a message cannot be added while the queue is being replayed and cleared.
                synchronized (LazAccsPopLayerService.class) {
                    if (!PopLayer.w()) {
                        LogUtils.info("triggerEvent", "", "BroadcastTrigger.ACCS.onData.PopLayer is not setup. event:{%s},param:{%s}.",
                                event, param);
                        mAccsCacheDataMissingSinceBoot.add(accsMessageMsg);
                        return;
                    }
                }
                intent = new Intent("com.alibaba.poplayer.PopLayer.action.POP");
                intent.putExtra("event", event);
                intent.putExtra("param", param);
                intent.putExtra("triggetSrouce", "accs");

                // Broadcasts through LocalBroadcastManager, so only receivers in this process see
                // it; the context comes from PopLayer.l().d().
                LocalBroadcastManager.getInstance(PopLayer.l().d()).sendBroadcast(intent);

                Map<String, String> apInfo = new HashMap<String, String>();
                apInfo.put("notificationEvent", "accs");
                apInfo.put("event", event);
                apInfo.put("param", param);
                // "false" marks a message delivered at once, not replayed from the queue.
                apInfo.put("waitForSetUp", "false");
                PopLayerEventDispatcher.getInstance().dispatch("triggerEvent", "", null, apInfo);
            }
        } catch (Throwable e) {
            LogUtils.error("accs fail.", e);
        }
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] data,
                TaoBaseService.ExtraInfo extraInfo) {
        LogUtils.d("ACCS onResponse: serviceId:{%s},dataId：{%s},errorCode:{%s}.",
                serviceId, dataId, errorCode);
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode,
                TaoBaseService.ExtraInfo extraInfo) {
        LogUtils.d("ACCS onSendData: serviceId:{%s},dataId：{%s},errorCode:{%s}.",
                serviceId, dataId, errorCode);
    }

    @Override
    public void onUnbind(String serviceId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
        LogUtils.d("ACCS onUnbind: serviceId:{%s},errorCode:{%s}.",
                serviceId, errorCode);
    }

}
