package com.alibaba.global.message.noread;

import com.alibaba.global.message.MessageBadgeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread counts of one side (buyer, seller, sign-in): chats plus notices, the notices kept per
 * category. Every change posts a MessageBadgeEvent with the new total, so the badges follow.
 */
public class MessageNonReadNumber {

    public final int type;
    public int imNonReadNumber;
    public int noticeNonReadNumber;
    public final Map<String, Integer> categoryUnread = new HashMap<>();

    public MessageNonReadNumber(int type) {
        this.type = type;
    }

    public synchronized int getTotalNonReadNumber() {
        return imNonReadNumber + noticeNonReadNumber;
    }

    public void updateIMNonReadNumber(int number) {
        synchronized (this) {
            imNonReadNumber = Math.max(number, 0);
        }
        notifyChanged();
    }

    public void updateNoticeNonReadNumber(int number) {
        synchronized (this) {
            noticeNonReadNumber = Math.max(number, 0);
        }
        notifyChanged();
    }

    public synchronized void setCategoryUnread(String categoryCode, int count) {
        categoryUnread.put(categoryCode, Math.max(count, 0));
    }

    public synchronized int getCategoryUnread(String categoryCode) {
        Integer count = categoryUnread.get(categoryCode);
        return count == null ? 0 : count;
    }

    /**
     * The notice count becomes the sum of the categories' counts.
     */
    public void calculateNoticeNoReadNumber() {
        int sum = 0;
        synchronized (this) {
            for (Integer count : categoryUnread.values()) {
                sum += count;
            }
        }
        updateNoticeNonReadNumber(sum);
    }

    public void notifyChanged() {
        EventBus.getDefault().post(new MessageBadgeEvent(getTotalNonReadNumber(), type));
    }
}
