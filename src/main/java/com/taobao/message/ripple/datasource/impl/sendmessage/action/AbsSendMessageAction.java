/*
 * Runs a batch send of chat messages: a subclass selects and stores the messages, the batch goes
 * out as one network request, and each stored model is updated from its own result item. action
 * calls prepareMessage, checks that every message has a ChatMessageBody of one template type,
 * fills summaries, and lets an optional per-type hook change the list before the local save and
 * before the remote send, with saveLocalData in between. Sent and stored models are matched to
 * response items by client id (bizUnique). The callback locks on the action instance, because
 * calls on one instance share the two index maps and sendImDatas.
 */
package com.taobao.message.ripple.datasource.impl.sendmessage.action;

import android.text.TextUtils;

import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.IMessageSummaryTransform;
import com.taobao.message.ripple.RippleMessageSummaryManager;
import com.taobao.message.ripple.datasource.impl.sendmessage.ISendMessageHook;
import com.taobao.message.ripple.datasource.impl.sendmessage.RippleMessageSendHookManager;
import com.taobao.message.ripple.db.dao.MessageDaoWrapper;
import com.taobao.message.ripple.listener.LocalGetResultListener;
import com.taobao.message.ripple.network.batchsendmessage.ImMessageBatchSendImMessageRequest;
import com.taobao.message.ripple.network.batchsendmessage.SendImMessageData;
import com.taobao.message.ripple.network.sendmessage.SendIMMessageResponseData;

import app.config.online.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class AbsSendMessageAction {

    public static final String TAG = "AbsSendMessageAction";
    /**
     * DB covers hook rejections and a failed final write, Mtop covers a 200 response with no data
     * or no result items, and SENDMSG covers downgrade and parse failures; a non-200 response
     * reports its own code as the error code.
     */
    public static final String ERROR_CODE_DB = "error_sendMsg_DB";
    public static final String ERROR_CODE_MTOP = "error_sendMsg_Mtop";
    public static final String ERROR_CODE_SENDMSG = "error_sendMsg";

    /**
     * Set to the start time of each action call; the success path computes a local sendCost of its
     * own and doesn't read this field.
     */
    public long sendCost = 0;
    /**
     * Keyed by the client id taken from each sent model's message code, the same value sent as
     * bizUnique; rebuilt in the success callback.
     */
    public Map<String, MessageModel> messageIndex;
    /**
     * Keyed by client code of each stored model; a response item updates a message only when its
     * bizUnique is found in both this map and messageIndex.
     */
    public Map<String, MessageModel> messageModelIndex;
    public MessageDaoWrapper messageDao;
    /**
     * Cleared on every action call. The failure callback reads a copy taken when the request is
     * sent.
     */
    public List<SendImMessageData> sendImDatas;

    /**
     * Both index maps start empty and are filled only when a request succeeds.
     */
    public AbsSendMessageAction(MessageDaoWrapper messageDao){
        this.messageDao = messageDao;
        messageIndex = new HashMap<>();
        messageModelIndex = new HashMap<>();
    }

    /**
     * Check messages type
     *
     * @param msgs List<MessageModel>
     * @return check result
     */
    private boolean checkMessagesType(List<MessageModel> msgs){
        // -1 means no template type seen yet; the first chat body fixes it, and any later
        // different type or any body that is null or not a ChatMessageBody fails the check. An
        // empty list passes.
        int type = -1;
        for (MessageModel model : msgs){
            if (model.getBody() != null && model.getBody() instanceof ChatMessageBody){
                if (type == -1){
                    type = model.getBody().getTemplateType();
                } else if (model.getBody().getTemplateType() != type){
                    // msgs should have same template type
                    return false;
                }
            } else {
                // msgs should be ChatMessageBody and not null
                return false;
            }
        }
        return true;
    }

    /**
     * Sets status 13 on every stored model and writes them back in one batch before telling the
     * listener and the failure monitor, so the stored rows change even when no listener is given.
     */
    private void handleSendMessageError(final String code, final String errorMsg, final CallContext context, final List<MessageModel> localMessageModels, final GetResultListener<List<MessageModel>, Object> listener) {
        MessageLog.e(TAG, "handleMessageError(" + code  + ", " + errorMsg);
        for (MessageModel messageModel : localMessageModels) {
            messageModel.setStatus(13);
        }
        messageDao.replaceBatch(localMessageModels, context);
        if (listener != null) {
            listener.onError(code, errorMsg, context);
        }
        MsgMonitor.commitFail("im", "send_message", code, errorMsg);
    }

    /**
     * Clearing and then setting status 13 on every model means a model not matched by a successful
     * response item keeps status 13 when the batch is written.
     */
    private void indexMessageModels(final List<MessageModel> models){
        messageModelIndex.clear();
        for (MessageModel model : models) {
            messageModelIndex.put(model.getClientCode(), model);
            model.setStatus(13);
        }
    }

    /**
     * Uses MessageCodeConverter.getClientId on the message code, the same value put into bizUnique
     * when the request is built.
     */
    private void indexMessages(List<MessageModel> messageModels){
        messageIndex.clear();
        for (MessageModel model : messageModels) {
            messageIndex.put(MessageCodeConverter.getClientId(model.getMessageCode()), model);
            model.setStatus(13);
        }
    }

    public void action(final List<MessageModel> messages, final GetResultListener<List<MessageModel>, Object> listener, final CallContext callContext) {
        MessageLog.i(TAG, "sendMessage");
        // callStart feeds the elapsed time in the success log; beforeSendTime feeds the Mtop cost,
        // the tracking calls and the total cost in the monitor.
        final long callStart = System.currentTimeMillis();
        sendCost = callStart;

        final long beforeSendTime = MsgKitTimeUtil.getCurrentTimeStamp();
        // Scratch map handed to both hook calls; after a successful write the callback reads
        // uploadSize and uploadTime from it for the cost statistics.
        final Map tempTimeData = new HashMap();

        List<MessageModel> realMessages = prepareMessage(messages, listener, callContext);
        // A null or empty list ends the call with no listener notice from this method; any notice
        // is up to the subclass.
        if(realMessages == null || realMessages.isEmpty()){
            return;
        }

        // A mixed or non-chat batch throws in debug builds; in release it returns without
        // notifying the listener or storing anything.
        if(!checkMessagesType(realMessages)){
            if (Env.isDebug()){
                throw new IllegalStateException("checkMessagesType error, msgs = " + realMessages);
            }

            return;
        }

        // get summary
        for (MessageModel messageModel : realMessages) {
            // The transform is looked up per message; no transform or an empty summary leaves the
            // message's summary as it was.
            IMessageSummaryTransform<MessageModel, CallContext> messageSummaryTransform
                    = RippleMessageSummaryManager.getMessageSummaryTransform(messageModel.getBody().getTemplateType());
            if (messageSummaryTransform != null) {
                String summary = messageSummaryTransform.getSummary(messageModel, callContext);
                if (!TextUtils.isEmpty(summary)) {
                    messageModel.setSummary(summary);
                }
            }
        }

        // A LocalGetResultListener gets the messages through MessageModel.listClone before they
        // are stored.
        if (listener != null && listener instanceof LocalGetResultListener) {
            List<MessageModel> localMessages = MessageModel.listClone(realMessages);
            ((LocalGetResultListener<List<MessageModel>, Object>) listener).onLocalDataReady(localMessages, callContext);
        }

        // checkMessagesType guarantees every message shares this type, so the first one picks the
        // hook, the request's template id and the monitor's messageType.
        int templateType = realMessages.get(0).getBody().getTemplateType();
        final ISendMessageHook<List<MessageModel>, CallContext> hook = RippleMessageSendHookManager.getInstance().getSendMessageHook(templateType);
        if(hook != null){
            // The hook may return a different list; null or empty stops here, before anything is
            // stored, and reports ERROR_CODE_DB.
            realMessages = hook.hookBeforeSaveToLocalDB(realMessages, callContext, tempTimeData);
            if(realMessages == null || realMessages.isEmpty()){
                if (listener != null) {
                    listener.onError(ERROR_CODE_DB, "hookBeforeSaveToLocalDB return false", callContext);
                }

                return;
            }
        }
        // A null or empty result ends the call after the local listener hook; this method itself
        // then calls nothing on the main listener.
        final List<MessageModel> localMessageModels = saveLocalData(realMessages, listener, callContext);
        if (listener != null && listener instanceof LocalGetResultListener) {
            if (localMessageModels != null) {
                List<MessageModel> localMessages = MessageModel.listClone(realMessages);
                ((LocalGetResultListener<List<MessageModel>, Object>) listener).onLocalResultSuccess(localMessages, callContext);
            } else {
                ((LocalGetResultListener<List<MessageModel>, Object>) listener).onLocalResultFailed(ERROR_CODE_DB, "MessageModel save to DB error", callContext);
            }
        }
        if (localMessageModels == null || localMessageModels.isEmpty()) {
            return;
        }

        // When downgraded, the already stored models get status 13 and ERROR_CODE_SENDMSG is
        // reported; no request is made.
        if (ConfigManager.getInstance().getConfigurableInfoProvider().isDowngrade()) {
            handleSendMessageError(ERROR_CODE_SENDMSG, "send message is downgrade", callContext, localMessageModels, listener);
            return;
        }

        if(hook != null){
            // Runs after the save, so a null or empty result here marks the stored models with
            // status 13 through handleSendMessageError.
            realMessages = hook.hookBeforeSendRemote(realMessages, callContext, tempTimeData);
            if(realMessages == null || realMessages.isEmpty()){
                handleSendMessageError(ERROR_CODE_DB, "hookBeforeSendRemote return false", callContext, localMessageModels, listener);
                return;
            }
        }

        // Effectively final copy so the anonymous callback can capture the possibly hook-replaced
        // list.
        final List<MessageModel> finalMessages = realMessages;

        int type = ConfigManager.getInstance().getLoginAdapter().getAccountType(callContext.getIdentifier());
        // The API name comes from the remote API map for the caller's account type; if it is
        // empty, debug builds throw and release builds return, leaving stored models and the
        // listener untouched.
        String sendMsgApi = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(type).get("batch_send_message_api_key");
        if(TextUtils.isEmpty(sendMsgApi)){
            if (Env.isDebug()){
                throw new IllegalArgumentException("send_message_api_key api not registered");
            }

            return;
        }

        if(sendImDatas == null){
            sendImDatas = new ArrayList<>();
        }else {
            sendImDatas.clear();
        }

        // One request item per message; bizUnique carries the client id, which is how the response
        // items are matched back.
        for (MessageModel messageModel : finalMessages){
            ChatMessageBody body = messageModel.getBody();
            SendImMessageData imMessageESD = new SendImMessageData();
            imMessageESD.sessionId = SessionCodeConverter.getSessionId(messageModel.getSessionCode());
            imMessageESD.content = body.getTemplateData();
            imMessageESD.templateId = body.getTemplateType();
            imMessageESD.ext = messageModel.getExt();
            imMessageESD.bizUnique = MessageCodeConverter.getClientId(messageModel.getMessageCode());
            sendImDatas.add(imMessageESD);
            ConfigManager.getInstance().getLogAdapter().log(2, TAG, "prepare_send_message" + messageModel.toString());
        }

        final List<SendImMessageData> sentImDatas = new ArrayList<>(sendImDatas);
        ImMessageBatchSendImMessageRequest sendMessageRequest = new ImMessageBatchSendImMessageRequest();
        sendMessageRequest.setAPI_NAME(sendMsgApi);
        sendMessageRequest.setTemplateId(templateType);
        // Circular-reference detection is turned off, so fastjson writes repeated objects in full
        // instead of as reference markers.
        sendMessageRequest.setImMessages(JsonUtils.toJSONString(sendImDatas, new SerializerFeature[]{SerializerFeature.DisableCircularReferenceDetect}));
        // The reply arrives asynchronously after the models are stored, so every branch below
        // either rewrites them or marks them with status 13.
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(sendMessageRequest.toRequestMap(), new IResultListener() {
            @Override
            public void onResult(int i, Map<String, Object> map) {
              // Locking on the action instance keeps callbacks of overlapping requests from
              // rebuilding the shared index maps at the same time.
              synchronized (AbsSendMessageAction.this) {
                // Only code 200 is treated as delivered; any other code becomes the error code
                // through String.valueOf.
                if (200 == i) {
                    final long sendMtopCost = MsgKitTimeUtil.getCurrentTimeStamp() - beforeSendTime;
                    ConfigManager.getInstance().getLogAdapter().log(3, TAG, "Send message success 耗时：" + (System.currentTimeMillis() - callStart));
                    // update message index
                    indexMessages(finalMessages);
                    indexMessageModels(localMessageModels);

                    // A 200 reply with no map, no responseData or an empty string falls through to
                    // the dataJson isEmpty error below.
                    if (map != null && !map.isEmpty()) {
                        String dataJson = (String) map.get("responseData");
                        if (!TextUtils.isEmpty(dataJson)) {
                            try {
                                SendIMMessageResponseData sendIMMessageResponseData = JsonUtils.parseObject(dataJson, SendIMMessageResponseData.class);
                                // A parsed response with no result items marks every saved
                                // model failed.
                                if (sendIMMessageResponseData != null && sendIMMessageResponseData.result != null && !sendIMMessageResponseData.result.isEmpty()) {
                                    for (SendIMMessageResponseData.ResponseItem responseItem : sendIMMessageResponseData.result) {
                                        // Example: an item with bizUnique c1 and success true
                                        // updates the sent and stored models indexed under c1 only
                                        // if both exist; a message with no such item keeps status
                                        // 13.
                                        MessageModel finalMessageModel = messageIndex.get(responseItem.bizUnique);
                                        MessageModel localMessageModel = messageModelIndex.get(responseItem.bizUnique);
                                        if (finalMessageModel != null && responseItem.success && localMessageModel != null) {
                                            // The new code keeps the original client id and adds
                                            // the server messageId, while the stored model only
                                            // gets the messageId.
                                            Code messageCode = new Code(responseItem.messageId, MessageCodeConverter.getClientId(finalMessageModel.getMessageCode()));
                                            finalMessageModel.setMessageCode(messageCode);
                                            localMessageModel.setMessageId(responseItem.messageId);
                                            finalMessageModel.setReceiverAccountType(responseItem.toAccountType);
                                            localMessageModel.setReceiverAccountType(responseItem.toAccountType);
                                            finalMessageModel.setReceiverId(responseItem.toUserId);
                                            localMessageModel.setReceiverId(responseItem.toUserId);
                                            // Send time is replaced only when the server returned
                                            // one.
                                            if (responseItem.currentTime != null) {
                                                finalMessageModel.setSendTime(responseItem.currentTime);
                                                localMessageModel.setSendTime(responseItem.currentTime);
                                            }
                                            finalMessageModel.setStatus(0);
                                            localMessageModel.setStatus(0);


                                            if (ConfigManager.getInstance().getMessageUTTrackProvider() != null){
                                                String chatType = "buyerToSeller";
                                                // Chat direction reported to tracking depends only
                                                // on whether the caller's identifier is a seller.
                                                if (ConfigManager.getInstance().getLoginAdapter().isSeller(callContext.getIdentifier())){
                                                    chatType = "sellerToBuyer";
                                                }
                                                ConfigManager.getInstance().getMessageUTTrackProvider().onMessageSendSuccess(localMessageModel.getMessageId(), localMessageModel.getReceiverId(), localMessageModel.getSenderId(), beforeSendTime + "", chatType);
                                            }
                                        }
                                    }

                                    final long beforeReplaceTime = System.currentTimeMillis();
                                    // Every stored model is written in one batch, matched or not,
                                    // and the listener's result depends only on this write, so a
                                    // reply where some items failed still reaches onSuccess.
                                    final boolean replaceResult = messageDao.replaceBatch(localMessageModels, callContext);
                                    final long sendDbCost = System.currentTimeMillis() - beforeReplaceTime;
                                    if (listener != null) {
                                        if (replaceResult) {
                                            // The listener gets the sent list, not the stored
                                            // models.
                                            listener.onSuccess(MessageModel.listClone(finalMessages), callContext);
                                        } else {
                                            ConfigManager.getInstance().getLogAdapter().log(4, TAG, "MessageModel save to DB error");

                                            listener.onError(ERROR_CODE_DB, "MessageModel save to DB error", callContext);
                                        }
                                    }

                                    // commit monitor info
                                    if (replaceResult) {
                                        MsgMonitor.commitSuccess("im", "send_message");
                                        // Shadows the field; it measures from beforeSendTime
                                        // through the DB write.
                                        long sendCost = TimeStamp.getCurrentTimeStamp() - beforeSendTime;
                                        String uploadSize = ValueUtil.getString(tempTimeData, "uploadSize");
                                        double uploadTime = -1;
                                        try {
                                            // uploadTime stays -1 when the hook stored no Double
                                            // under uploadTime, since the failed cast or null
                                            // unboxing is caught.
                                            uploadTime = (Double) tempTimeData.get("uploadTime");
                                        } catch (Exception e) {
                                        }

                                        Map<String, String> dimension = new HashMap<>();
                                        dimension.put("messageType", String.valueOf(templateType));
                                        // Attachment size and time are reported only when both
                                        // were provided.
                                        if (!TextUtils.isEmpty(uploadSize) && -1 != uploadTime) {
                                            dimension.put("attachmentSize", uploadSize);
                                        }

                                        Map<String, Double> measure = new HashMap<>();
                                        measure.put("timeCost", Double.valueOf(sendCost));
                                        if (!TextUtils.isEmpty(uploadSize) && -1 != uploadTime) {
                                            measure.put("attachmentTimeCost", uploadTime);
                                        }
                                        measure.put("im_monitor_dimen_message_send_mtop", Double.valueOf(sendMtopCost));
                                        measure.put("im_monitor_dimen_message_send_db", Double.valueOf(sendDbCost));

                                        MsgMonitor.commitStat("im", "send_message_cost", dimension, measure);
                                    } else {
                                        ConfigManager.getInstance().getLogAdapter().log(4, TAG, "send_message_failed save to DB error");

                                        MsgMonitor.commitFail("im", "send_message", "Send message failed errorMsg:", "save to DB error: " + localMessageModels);
                                    }

                                } else {
                                    handleSendMessageError(ERROR_CODE_MTOP, "result isEmpty", callContext, localMessageModels, listener);
                                }
                            } catch (Exception exception) {
                                ConfigManager.getInstance().getLogAdapter().log(4, TAG, "message解析error " + exception.toString());
                                handleSendMessageError(ERROR_CODE_SENDMSG, "message解析error ", callContext, localMessageModels, listener);
                            }

                            // Returning here leaves the dataJson isEmpty error below only for
                            // replies without response data.
                            return;
                        }
                    }

                    ConfigManager.getInstance().getLogAdapter().log(4, TAG, "Send message failed errorMsg:Network error");
                    handleSendMessageError(ERROR_CODE_MTOP, "dataJson isEmpty", callContext, localMessageModels, listener);
                } else {
                    if (ConfigManager.getInstance().getMessageUTTrackProvider() != null){
                        // Each request item is reported with the failure code and the send start
                        // time.
                        for (int j = 0;j < sentImDatas.size();j++){
                            ConfigManager.getInstance().getMessageUTTrackProvider().onMessageSendFail(sentImDatas.get(j).bizUnique, i + "", beforeSendTime + "");
                        }
                    }
                    ConfigManager.getInstance().getLogAdapter().log(4, TAG, "Send message failed errorMsg:" + i);
                    handleSendMessageError(String.valueOf(i), "Mtop send message failed errorMsg:", callContext, localMessageModels, listener);
                }
              }
            }
        });
    }

    /**
     * Check message if it is validate
     *
     * @param messages MessageModel list
     * @param getResultListener listener
     * @param context call context
     */
    public abstract List<MessageModel> prepareMessage(List<MessageModel> messages,
                                               GetResultListener<List<MessageModel>, Object> getResultListener,
                                               CallContext context);

    /**
     * Must return the stored list, or null or empty when storing fails; a non-null list counts as
     * stored and is rewritten by the reply callback.
     */
    public abstract List<MessageModel> saveLocalData(final List<MessageModel> messages,
                                                        GetResultListener<List<MessageModel>, Object> getResultListener,
                                                        CallContext context);
}
