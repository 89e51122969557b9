package com.alibaba.global.message.ui.notification;

import com.alibaba.global.message.kit.container.ContainerManager;
import com.alibaba.global.message.kit.utils.LoginUtils;
import com.alibaba.global.message.ripple.event.Event;
import com.alibaba.global.message.ripple.event.EventChannelSupport;
import com.alibaba.global.message.ripple.event.EventListener;
import com.alibaba.global.message.ripple.push.AccsMessage;
import com.alibaba.global.message.ui.notification.filter.IMessageNotificationFilter;
import com.alibaba.global.message.ui.notification.filter.ReadStatusNotificationFilter;
import com.alibaba.global.message.ui.notification.notify.MessageNotificationFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Every registered filter must pass for a message to be shown.
 */
public final class MessageNotificationManager {

    public static final String TAG = "MessageNotificationManager";
    /**
     * Created lazily on first getInstance call and shared by all identifiers.
     */
    public static volatile MessageNotificationManager mInstance;
    public List<IMessageNotificationFilter> mNotificationFilters;
    public IMessageNotificationDataProvider mMessageNotificationDataProvider;

    public MessageNotificationManager() {
        mNotificationFilters = new ArrayList<>();
        // By default only unread messages (read == 0) get a notification.
        mNotificationFilters.add(new ReadStatusNotificationFilter());
    }

    /**
     * 单例
     *
     * @return 返回MessageNotificationManager对象
     */
    public static MessageNotificationManager getInstance() {
        if (mInstance == null) {
            synchronized (MessageNotificationManager.class) {
                if (mInstance == null) {
                    mInstance = new MessageNotificationManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Duplicates are detected with equals, so one instance is never added twice.
     */
    public synchronized void addMessageNotificationFilter(IMessageNotificationFilter filter) {
        //去重
        if (mNotificationFilters.contains(filter)) {
            return;
        }
        mNotificationFilters.add(filter);
    }

    public IMessageNotificationDataProvider getMessageNotificationDataProvider() {
        return mMessageNotificationDataProvider;
    }

    /**
     * Filters are checked in insertion order, and the first false stops the loop. An empty list
     * shows everything.
     */
    public synchronized boolean needShowNotification(AccsMessage msg) {
        if (mNotificationFilters.isEmpty()) {
            return true;
        }

        for (IMessageNotificationFilter filter : mNotificationFilters) {
            if (!filter.needShowNotification(msg)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Synchronized like add and the check, so the list is never changed while needShowNotification
     * is iterating it.
     */
    public synchronized void removeMessageNotificationFilter(IMessageNotificationFilter filter) {
        mNotificationFilters.remove(filter);
    }

    public void setMessageNotificationDataProvider(IMessageNotificationDataProvider provider) {
        mMessageNotificationDataProvider = provider;
    }

    public void showNotification(String identifier, AccsMessage message) {
        LoginUtils.getUserId(identifier);
        if (needShowNotification(message)) {
            // The factory picks the banner type when imageUrl is non-empty.
            MessageNotificationFactory.createNotification(message, identifier).showNotification(message);
        }
    }

    /**
     * Must be called once per identifier whose ContainerManager has an EventChannelSupport
     * registered.
     */
    public static void start(final String identifier) {
        ContainerManager
            .getInstance().get(identifier, EventChannelSupport.class).addEventListener(new EventListener() {
                @Override
                public void onEvent(Event event) {
                    // Only "fromAgoo" events of type "notice_change" trigger a notification. Their
                    // content must be an AccsMessage, or the cast throws.
                    if (event != null && "fromAgoo".equals(event.name) && "notice_change".equals(event.type)) {
                        MessageNotificationManager.getInstance().showNotification(identifier, (AccsMessage) event.content);
                    }
                }
            });
    }
}
