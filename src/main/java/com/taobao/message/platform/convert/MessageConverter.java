/*
 * Converts messages between the store's MessageModel and Message forms and the MessageDO the
 * screens work with. Reading goes through convertMessageToMessageDO, which copies the plain
 * fields, unpacks a ChatMessageBody with fillBody, works out direction with isSelf and reads the
 * recipient's read status from ext. Writing goes through convertMessageDOToMessageModel, which
 * rebuilds a ChatMessageBody from the MessageDO; convertMessageDOToMessage reuses it and copies
 * the model onto a Message.
 */
package com.taobao.message.platform.convert;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.LoginProvider;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.HashMap;
import java.util.Map;

import app.config.online.JsonUtils;

/**
 * Converts between stored messages (MessageModel, Message) and the MessageDO the screens use.
 * messageData is the template content parsed from templateData; direction is true for a message
 * this account sent.
 */
public class MessageConverter {

    /**
     * A null model gives null. identifier picks the account whose signed-in user decides
     * direction, and it may be null.
     */
    public static MessageDO convertMessageToMessageDO(MessageModel model, String identifier) {
        if (model == null) {
            return null;
        }
        MessageDO messageDO = new MessageDO();
        messageDO.messageCode = model.getMessageCode();
        messageDO.conversationCode = model.getSessionCode();
        messageDO.senderAccountType = model.getSenderAccountType();
        messageDO.senderId = model.getSenderId();
        messageDO.receiverAccountType = model.getReceiverAccountType();
        messageDO.receiverId = model.getReceiverId();
        messageDO.sendTime = model.getSendTime();
        messageDO.messageStatus = model.getStatus();
        messageDO.summary = model.getSummary();
        messageDO.desc = model.getDesc();
        // cardType is carried only from MessageModel; the Message overload leaves it unset.
        messageDO.cardType = model.getCardType();
        messageDO.extendData = model.getExt();
        messageDO.localData = model.getLocalData();
        fillBody(messageDO, model.getBody());
        messageDO.direction = isSelf(identifier, model.getSenderId());
        readStatus(messageDO, model.getExt());
        return messageDO;
    }

    public static MessageDO convertMessageToMessageDO(MessageModel model, CallContext context) {
        return convertMessageToMessageDO(model, context == null ? null : context.getIdentifier());
    }

    public static MessageDO convertMessageToMessageDO(Message message, CallContext context) {
        if (message == null) {
            return null;
        }
        MessageDO messageDO = new MessageDO();
        messageDO.messageCode = message.messageCode;
        messageDO.conversationCode = message.sessionCode;
        messageDO.senderAccountType = message.senderAccountType;
        messageDO.senderId = message.senderId;
        messageDO.receiverAccountType = message.receiverAccountType;
        messageDO.receiverId = message.receiverId;
        messageDO.sendTime = message.sendTime;
        messageDO.messageStatus = message.status;
        messageDO.summary = message.summary;
        messageDO.desc = message.desc;
        messageDO.extendData = message.ext;
        messageDO.localData = message.localData;
        // A body of any other type is not unpacked, leaving the template and layout fields of the
        // MessageDO unset.
        if (message.body instanceof ChatMessageBody) {
            fillBody(messageDO, (ChatMessageBody) message.body);
        }
        messageDO.direction = isSelf(context == null ? null : context.getIdentifier(), message.senderId);
        readStatus(messageDO, message.ext);
        return messageDO;
    }

    /**
     * The stored form of a message the screens built (to be sent, updated or removed).
     */
    public static MessageModel convertMessageDOToMessageModel(MessageDO messageDO, CallContext context) {
        // messageDO must not be null; each of its codes is copied only when present, with an empty
        // string as the id when the code has none.
        MessageModel model = new MessageModel();
        if (messageDO.messageCode != null) {
            model.setMessageCode(messageDO.messageCode);
            model.setMessageId(messageDO.messageCode.getId() == null ? "" : messageDO.messageCode.getId());
            // The client id is set only when non-empty, so otherwise the model's clientCode keeps
            // its default.
            if (!TextUtils.isEmpty(messageDO.messageCode.getClientId())) {
                model.setClientCode(messageDO.messageCode.getClientId());
            }
        }
        if (messageDO.conversationCode != null) {
            model.setSessionCode(messageDO.conversationCode);
            model.setSessionId(messageDO.conversationCode.getId() == null ? "" : messageDO.conversationCode.getId());
        }
        model.setSenderAccountType(messageDO.senderAccountType);
        model.setSenderId(messageDO.senderId);
        model.setReceiverAccountType(messageDO.receiverAccountType);
        model.setReceiverId(messageDO.receiverId);
        model.setSendTime(messageDO.sendTime);
        model.setStatus(messageDO.messageStatus);
        model.setSummary(messageDO.summary);
        model.setDesc(messageDO.desc);
        // Every model built here gets type 1, and the template type comes from messageDataType for
        // both the model and its body.
        model.setType(1);
        model.setTemplateType(messageDO.messageDataType);
        // Null ext and local data become empty maps, so the stored model always carries both maps.
        model.setExt(messageDO.extendData == null ? new HashMap<String, String>() : messageDO.extendData);
        model.setLocalData(messageDO.localData == null ? new HashMap<String, String>() : messageDO.localData);
        ChatMessageBody body = new ChatMessageBody();
        body.setTemplateType(messageDO.messageDataType);
        body.setLayoutType(messageDO.messageLayoutType);
        // Raw templateData wins; only without it is messageData serialized to JSON, and with
        // neither the body's template data is null.
        body.setTemplateData(messageDO.templateData != null ? messageDO.templateData
                : messageDO.messageData == null ? null : JsonUtils.toJSONString(messageDO.messageData));
        // layoutData and bodyExt are copied into new maps, empty when the MessageDO has none, so
        // later changes to the MessageDO's maps do not reach the body.
        Map<String, Object> layoutData = new HashMap<>();
        if (messageDO.layoutData != null) {
            layoutData.putAll(messageDO.layoutData);
        }
        body.setLayoutData(layoutData);
        Map<String, Object> bodyExt = new HashMap<>();
        if (messageDO.bodyExt != null) {
            bodyExt.putAll(messageDO.bodyExt);
        }
        body.setExt(bodyExt);
        body.setReadStatus(messageDO.readStatus);
        model.setBody(body);
        return model;
    }

    public static Message convertMessageDOToMessage(MessageDO messageDO, CallContext context) {
        // Builds the model first so both outputs share the same defaults and body; the Message
        // gets that model's body object, not a copy.
        MessageModel model = convertMessageDOToMessageModel(messageDO, context);
        Message message = new Message();
        message.messageCode = model.getMessageCode();
        message.sessionCode = model.getSessionCode();
        message.senderAccountType = model.getSenderAccountType();
        message.senderId = model.getSenderId();
        message.receiverAccountType = model.getReceiverAccountType();
        message.receiverId = model.getReceiverId();
        message.sendTime = model.getSendTime();
        message.status = model.getStatus();
        message.summary = model.getSummary();
        message.type = model.getType();
        message.ext = model.getExt();
        message.desc = model.getDesc();
        message.localData = model.getLocalData();
        message.body = model.getBody();
        return message;
    }

    public static void fillBody(MessageDO messageDO, ChatMessageBody body) {
        if (body == null) {
            return;
        }
        messageDO.messageDataType = body.getTemplateType();
        messageDO.messageLayoutType = body.getLayoutType();
        messageDO.templateData = body.getTemplateData();
        messageDO.readStatus = body.getReadStatus();
        // messageData is parsed only from non-empty template data; a parse failure leaves it null
        // instead of failing the conversion, while templateData keeps the raw text.
        if (!TextUtils.isEmpty(body.getTemplateData())) {
            try {
                messageDO.messageData = JsonUtils.parseObject(body.getTemplateData());
            } catch (Exception e) {
                messageDO.messageData = null;
            }
        }
        // Layout data and body ext are flattened to string maps for the screens.
        messageDO.layoutData = toStringMap(body.getLayoutData());
        messageDO.bodyExt = toStringMap(body.getExt());
    }

    public static void readStatus(MessageDO messageDO, Map<String, String> ext) {
        // A missing key leaves toMessageReadStatus as it was; a value that is not an integer, such
        // as "yes", sets it to 0.
        if (ext != null && ext.containsKey("toMessageReadStatus")) {
            try {
                messageDO.toMessageReadStatus = Integer.parseInt(ext.get("toMessageReadStatus"));
            } catch (NumberFormatException e) {
                messageDO.toMessageReadStatus = 0;
            }
        }
    }

    public static Map<String, String> toStringMap(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Each value becomes its String.valueOf text, e.g. 3 becomes "3" and true becomes
            // "true"; null values stay null, and a null map gives null.
            result.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return result;
    }

    public static boolean isSelf(String identifier, String senderId) {
        // No login adapter or no sender means the message was not sent by this account; otherwise
        // the sender is compared with the user id the adapter gives for identifier, and a null
        // user id never matches.
        LoginProvider login = ConfigManager.getInstance().getLoginAdapter();
        if (login == null || senderId == null) {
            return false;
        }
        return TextUtils.equals(senderId, login.getUserId(identifier));
    }
}
