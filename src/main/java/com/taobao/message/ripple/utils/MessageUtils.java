/*
 * Static helpers for MessageModel: they pass messages through the converter registered on
 * RippleManager, changing them in place, and merge a stored message into a newer copy.
 */
package com.taobao.message.ripple.utils;

import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.RippleManager;

import java.util.List;

public class MessageUtils {

    public static List<MessageModel> listParseMessageModel(List<MessageModel> messages) {
        // A null or empty list is returned as it is; otherwise the same list instance comes back
        // with each element converted in place.
        if (messages != null && messages.size() > 0) {
            for (MessageModel item : messages) {
                parseMessageDoToMessageModel(item);
            }
        }
        return messages;
    }

    /**
     * From -> To
     */
    public static MessageModel messageMerge(MessageModel from, MessageModel to) {
        // Only id, createTime, generateFromLocal and localData are taken from the source; every
        // other field of to keeps its own value.
        to.setId(from.getId());
        to.setCreateTime(from.getCreateTime());
        to.setGenerateFromLocal(from.getGenerateFromLocal());
        // The local-data maps of both messages are merged through CollectionUtil.mapMerge, with
        // from's map as the first argument.
        to.setLocalData(CollectionUtil.mapMerge(from.getLocalData(), to.getLocalData()));
        return to;
    }

    public static void parseMessageDoToMessageModel(MessageModel messageModel) {
        if (messageModel == null) {
            return;
        }
        // When no converter is registered on RippleManager, the model is left unchanged.
        if (RippleManager.getRippleDatabaseModelConverter() != null) {
            RippleManager.getRippleDatabaseModelConverter().messageModelConvert(messageModel);
        }
    }
}
