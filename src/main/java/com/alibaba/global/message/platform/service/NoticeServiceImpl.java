/*
 * Serves notice requests for one identifier by wrapping each call in a Task with a numeric code.
 * It runs that task on the identifier's NoticeChainExecutor through the ChainScheduler singleton.
 * The constructor subscribes the instance to the identifier's EventChannelSupport, and the events
 * it receives are relayed to listeners kept as weak references.
 */
package com.alibaba.global.message.platform.service;

import com.alibaba.global.message.kit.container.ContainerManager;
import com.alibaba.global.message.ripple.domain.Notice;
import com.alibaba.global.message.ripple.event.Event;
import com.alibaba.global.message.ripple.event.EventChannelSupport;
import com.alibaba.global.message.ripple.event.EventListener;
import com.alibaba.global.message.ripple.executor.CallContext;
import com.alibaba.global.message.ripple.executor.Task;
import com.alibaba.global.message.ripple.executor.TaskCallback;
import com.alibaba.global.message.ripple.executor.notice.NoticeChainExecutor;
import com.alibaba.global.message.ripple.scheduler.ChainScheduler;
import com.alibaba.global.message.ripple.task.notice.param.NoticeListRequestData;
import com.alibaba.global.message.ripple.task.notice.param.NoticeRequestData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NoticeServiceImpl implements NoticeService {
    public String identifier;
    /**
     * Weakly held listeners in an unsynchronized ArrayList. Callers must keep their own strong
     * reference, and cleared entries stay in the list until removed.
     */
    public List<WeakReference<EventListener>> eventListenerList;

    public NoticeServiceImpl(String id) {
        this.identifier = id;
        eventListenerList = new ArrayList<>();
        // An EventChannelSupport must already be registered for this identifier, because the
        // lookup result is used without a null check.
        ContainerManager.getInstance().get(identifier, EventChannelSupport.class).addEventListener(this);
    }

    @Override
    public void loadData(NoticeListRequestData noticeListRequestData, TaskCallback<List<Notice>> callback) {
        // Codes used here: 10 for loading the list, 11 for clearing unread and 12 for deletion.
        Task task = Task.obtain(10, noticeListRequestData, CallContext.obtain(identifier));
        ContainerManager.getInstance().get(identifier, NoticeChainExecutor.class).execute(task, callback, ChainScheduler.getInstance());
    }

    @Override
    public void clearUnread(String param, TaskCallback<Notice> callback) {
        Task task = Task.obtain(11, param, CallContext.obtain(identifier));
        ContainerManager.getInstance().get(identifier, NoticeChainExecutor.class).execute(task, callback, ChainScheduler.getInstance());
    }

    @Override
    public void clearNoticeUnread(NoticeRequestData noticeRequestData, TaskCallback<Notice> callback) {
        // Uses the same code 11 as clearUnread, but the payload is a NoticeRequestData instead of
        // a String.
        Task task = Task.obtain(11, noticeRequestData, CallContext.obtain(identifier));
        ContainerManager.getInstance().get(identifier, NoticeChainExecutor.class).execute(task, callback, ChainScheduler.getInstance());
    }

    @Override
    public void deleteNotice(NoticeRequestData noticeRequestData, TaskCallback<Notice> callback) {
        Task task = Task.obtain(12, noticeRequestData, CallContext.obtain(identifier));
        ContainerManager.getInstance().get(identifier, NoticeChainExecutor.class).execute(task, callback, ChainScheduler.getInstance());
    }

    @Override
    public void onEvent(Event<?> event) {
        for (WeakReference<EventListener> eventListener : eventListenerList) {
            // Collected listeners are skipped. A listener that adds or removes listeners during
            // this loop makes the iterator throw ConcurrentModificationException.
            if (eventListener != null && eventListener.get() != null) {
                eventListener.get().onEvent(event);
            }
        }
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        WeakReference<EventListener> right = null;
        for (WeakReference<EventListener> listener : eventListenerList) {
            // Matches by identity and takes only the first hit. A null argument removes the first
            // reference whose listener was collected.
            if (listener != null && listener.get() == eventListener) {
                right = listener;
                break;
            }
        }
        if (right != null) {
            eventListenerList.remove(right);
        }
    }

    @Override
    public void addEventListener(EventListener eventListener) {
        // Repeated adds create separate entries, and each one needs its own removal.
        eventListenerList.add(new WeakReference<>(eventListener));
    }
}
