/*
 * Scans loaded messages for status 11 or 12 whose send time is more than five minutes old and sets
 * each such message to status 13. The changed messages are written back in one replaceBatch call,
 * and the same list is returned with those entries changed in place.
 */
package com.taobao.message.ripple.datasource.impl;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.db.dao.MessageDaoWrapper;

import java.util.ArrayList;
import java.util.List;

public class GetMessageSendingStatusCheck implements IGetMessageCheck {


    /**
     * 300,000 ms; the age must be strictly greater, so a message sent exactly five minutes ago
     * stays unchanged.
     */
    public static final int TIME_INTERVAL = 1000 * 60 * 5;
    public MessageDaoWrapper mWrapper ;
    public GetMessageSendingStatusCheck(MessageDaoWrapper wrapper){
        mWrapper = wrapper;
    }

    @Override
    public List<MessageModel> check(List<MessageModel> messageModels, CallContext context) {
        // Null or empty input is returned as is, without touching the database.
        if (messageModels == null || messageModels.isEmpty())
            return messageModels;

        List<MessageModel> replaceList = new ArrayList<>();
        for (MessageModel messageModel : messageModels){
            // 状态为 12 或 11 且超过时间间隔的消息,改为状态 13 并批量写回
            if ((messageModel.getStatus() == 12 || messageModel.getStatus() == 11 ) && ( (TimeStamp.getCurrentTimeStamp() - messageModel.getSendTime()) > TIME_INTERVAL)){
                messageModel.setStatus(13);
                replaceList.add(messageModel);
            }
        }

        // Skips the database call when no message changed.
        if (!replaceList.isEmpty())
            mWrapper.replaceBatch(replaceList, context);

        return messageModels;
    }
}
