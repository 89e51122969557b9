/*
 * Turns a pushed message JSON string into a MessageModel. It parses a ProtocolMessageBody and
 * copies the header fields from typeData onto the message. It then builds a ChatMessageBody from
 * the layout, template, read status and ext values. Parse or mapping failures yield null, except
 * in debug builds, where they are rethrown.
 */
package com.taobao.message.ripple.protocol.handler;

import com.taobao.message.common.code.Code;
import com.taobao.message.kit.procotol.ProtocolBodyHandler;
import com.taobao.message.kit.util.Env;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.protocol.body.ProtocolMessageBody;

import app.config.online.JsonUtils;

public class MessageBodyHandler implements ProtocolBodyHandler<MessageModel> {
    @Override
    public MessageModel process(String body) {
        try {
            ProtocolMessageBody msgBody = JsonUtils.parseObject(body,ProtocolMessageBody.class);
            // A body without typeData carries no message identity, so it is dropped as null rather
            // than producing an empty model.
            if(msgBody.typeData == null){
                return null;
            }

            MessageModel message = new MessageModel();
            // The message code pairs the server id (wire key mid) with the client code (wire key
            // bizUnique).
            message.setMessageCode(new Code(msgBody.typeData.messageId,msgBody.typeData.clientCode));
            message.setSessionId(msgBody.typeData.sessionId);
            message.setSenderAccountType(msgBody.typeData.senderAccountType);
            message.setSenderId(msgBody.typeData.senderId);
            message.setReceiverAccountType(msgBody.typeData.receiverAccountType);
            message.setReceiverId(msgBody.typeData.receiverId);
            message.setSendTime(msgBody.typeData.sendTime);
            message.setStatus(msgBody.typeData.status);
            message.setSummary(msgBody.typeData.summary);
            message.setDesc(msgBody.typeData.desc);

            // Read status, layout and template values go on the body, not on the MessageModel
            // itself.
            ChatMessageBody messageBody = new ChatMessageBody();
            messageBody.setLayoutType(msgBody.typeData.layoutType);
            messageBody.setLayoutData(msgBody.layoutData);
            messageBody.setTemplateType(msgBody.typeData.templateType);
            messageBody.setTemplateData(msgBody.templateData);
            messageBody.setTemplateInfo(msgBody.templateInfo);
            messageBody.setReadStatus(msgBody.typeData.readStatus);
            messageBody.setExt(msgBody.typeData.ext);
            message.setBody(messageBody);
            return message;
        } catch (Exception e){
            if(Env.isDebug()) {
                throw e;
            }
        }
        return null;
    }
}
