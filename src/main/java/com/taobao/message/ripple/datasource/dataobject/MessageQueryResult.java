/*
 * Result of a paged message query: the message list plus the start and end times of the segment it
 * covers, readable through public fields or bean accessors.
 */
package com.taobao.message.ripple.datasource.dataobject;

import com.taobao.message.orm_common.model.MessageModel;

import java.util.List;

public class MessageQueryResult {
    /**
     * Both segment times stay at -1 unless a setter or direct assignment changes them.
     */
    public long segmentStartTime = -1; //默认给-1
    public long segmentEndTime = -1;
    public List<MessageModel> messages;

    public List<MessageModel> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageModel> messages) {
        this.messages = messages;
    }

    public long getSegmentEndTime() {
        return segmentEndTime;
    }

    public void setSegmentEndTime(long segmentEndTime) {
        this.segmentEndTime = segmentEndTime;
    }

    public long getSegmentStartTime() {
        return segmentStartTime;
    }

    public void setSegmentStartTime(long segmentStartTime) {
        this.segmentStartTime = segmentStartTime;
    }

    @Override
    public String toString() {
        // Prints the whole message list through the list's own toString.
        return "MessageQueryResult{" +
                "segmentStartTime=" + segmentStartTime +
                ", segmentEndTime=" + segmentEndTime +
                ", messages=" + messages +
                '}';
    }
}
