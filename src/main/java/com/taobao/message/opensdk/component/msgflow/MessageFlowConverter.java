/*
 * Turns a MessageDO into the MessageVO that the list renders. convert rejects items without a card
 * type, then copies the common fields, status and description line in convertMessageVO. It then
 * fills content with the converter registered for that card type, if one exists. Converters are
 * kept in a map keyed by card type and can be added or removed at any time.
 */
package com.taobao.message.opensdk.component.msgflow;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.uicommon.model.MessageDescVO;
import com.taobao.message.uicommon.model.MessageVO;

import java.util.HashMap;
import java.util.Map;

/**
 * 主要用来转换MessageVO自定义消息体的转换器
 */

public class MessageFlowConverter {
    public final String DEFAULT = "default";
    /**
     * Keyed by card type; registering a type that is already present replaces its converter.
     */
    public Map<String, MessageContentConverter> mConverterMap = new HashMap<>();

    public static final String EXT_ONLY_FOR_SELF = "onlyForSelf";

    public static final String EXT_WARN = "warn";

    private void convertMessageVO(MessageVO output, MessageDO messageDO, String type) {
        output.time = messageDO.sendTime;
        output.tag = messageDO;
        output.code = messageDO.messageCode;
        output.senderId = messageDO.senderId;
        // Read is true only when readStatus is exactly 1; direction true maps to 0 and false to 1.
        output.read = messageDO.readStatus == 1;
        output.onTop = false;
        output.direction = messageDO.direction ? 0 : 1;
        //灰条警告
        if (messageDO.bodyExt != null && messageDO.bodyExt.containsKey(EXT_WARN) &&
                "true".equals(messageDO.bodyExt.get(EXT_WARN))) {
            // The warn flag takes priority over messageStatus, so status 11 with warn "true" still
            // gives 2. Otherwise 11 gives 1, 0 gives 0 and 13 gives 2, and any other value leaves
            // the MessageVO default.
            output.status = 2;
        } else if (11 == messageDO.messageStatus) {
            output.status = 1;
        } else if (messageDO.messageStatus == 0) {
            output.status = 0;
        } else if (13 == messageDO.messageStatus) {
            output.status = 2;
        }
        String avatarUrl = ValueUtil.getString(messageDO.extendData, "avatarUrl");
        // The head URL is only written when extendData has a non-empty avatarUrl.
        if (!TextUtils.isEmpty(avatarUrl)) {
            output.headUrl = avatarUrl;
        }

        output.type = type;
        if (TextUtils.isEmpty(messageDO.desc)) {
            // A read-state line is added only when there is no desc, the message is not marked
            // onlyForSelf and toMessageReadStatus is non-zero; for example, 2 shows the localized
            // "Read" and 1 shows "Unread".
            if ((messageDO.bodyExt == null) || !messageDO.bodyExt.containsKey(EXT_ONLY_FOR_SELF) || !"true".equals(messageDO.bodyExt.get(EXT_ONLY_FOR_SELF))) {
                if (messageDO.toMessageReadStatus != 0) {
                    //默认情况不显示已读
                    //已读未读显示
                    MessageDescVO descVO = new MessageDescVO();
                    descVO.type = 1;
                    if (messageDO.toMessageReadStatus == 2) {
                        descVO.content = ConfigManager.getInstance().getMultiLanguageProvider().getString("message_read", "Read");
                    } else {
                        descVO.content = ConfigManager.getInstance().getMultiLanguageProvider().getString("message_un_read", "Unread");
                    }
                    output.contentDes = descVO;
                }
            }

        } else {
            // A non-empty desc is parsed from JSON, and its type is forced to 0 to tell it apart
            // from the read-state line of type 1.
            MessageDescVO messageDescVO = JSON.parseObject(messageDO.desc, MessageDescVO.class);
            messageDescVO.type = 0;
            output.contentDes = messageDescVO;
        }
        output.strTime = messageDO.formatTime;
    }

    public MessageVO convert(MessageDO messageDO) {
        String messageType = messageDO.getCardType();
        if (TextUtils.isEmpty(messageType)) {
            // Debug builds throw on a missing card type; other builds return null, which callers
            // must handle.
            if (Env.isDebug()) {
                throw new IllegalStateException(messageDO.toString() + " cardType is null");
            } else {
                return null;
            }
        }
        MessageVO output = new MessageVO();
        convertMessageVO(output, messageDO, messageType);

        MessageContentConverter messageContentConverter = mConverterMap.get(messageType);
        // Without a registered converter or without message data, content is left unset.
        if (messageContentConverter != null && messageDO.messageData != null) {
            output.content = messageContentConverter.convert(messageDO.messageData, messageDO.localData);
        }
        return output;
    }

    public void register(String messageType, MessageContentConverter messageContentConverter) {
        mConverterMap.put(messageType, messageContentConverter);
    }

    public void unregister(String messageType) {
        mConverterMap.remove(messageType);
    }

    public void unregisterAll() {
        mConverterMap.clear();
    }
}
