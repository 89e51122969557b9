/*
 * Fluent builder that fills one MessageDO for sending: each setter writes onto the same object and
 * returns the builder so calls can be chained.
 */
package com.taobao.message.platform.util;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class MessageSendBuilder {

  public MessageDO messageDO = new MessageDO<>();

  /**
   * Returns the live instance, not a copy, so setters called after build still change the returned
   * message.
   */
  public MessageDO build() {
    return messageDO;
  }

  public MessageSendBuilder conversationCode(Code conversationCode) {
    this.messageDO.conversationCode = conversationCode;
    return this;
  }

  public MessageSendBuilder data(int messageDataType, Map<String, Object> messageData) {
    this.messageDO.messageDataType = messageDataType;
    this.messageDO.messageData = messageData;
    // templateData is the same map serialized to a JSON string by fastjson, so later edits to the
    // map do not reach it unless data is called again.
    this.messageDO.templateData = JSON.toJSONString(messageData);
    return this;
  }

  public MessageSendBuilder ext(Map<String, Object> extendData) {
    this.messageDO.extendData = (Map)extendData;
    return this;
  }

  public MessageSendBuilder layoutCardType(int cardType) {
    // Forces layout type 0 and replaces any existing layoutData with a single entry, e.g. cardType
    // 3 yields {card: "3"}.
    this.messageDO.messageLayoutType = 0;
    this.messageDO.layoutData = new HashMap<>(1);
    this.messageDO.layoutData.put("card", String.valueOf(cardType));
    return this;
  }

  public MessageSendBuilder receiver(int receiverAccountType, String receiverId) {
    this.messageDO.receiverAccountType = receiverAccountType;
    this.messageDO.receiverId = receiverId;
    return this;
  }

  public MessageSendBuilder sender(int senderAccountType, String senderId) {
    this.messageDO.senderAccountType = senderAccountType;
    this.messageDO.senderId = senderId;
    return this;
  }
}
