/*
 * Broadcasts events to every registered listener and remembers sticky events, so that a listener
 * added later is first given each of them. postEvent records a sticky event before dispatching it,
 * then calls each listener from a copy of the list while holding this object's lock.
 */
package com.taobao.message.platform.eventlistener;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.event.StickyEventChannelSupport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 负责消息树的事件广播,此类对树的所有操作都是内部线程安全, 内部执行线程在原来线程
 */
public final class PlatformEventListenerManager implements StickyEventChannelSupport {

    public List<EventListener> globalEventListenerList;
    /**
     * Sticky events in posting order; they stay until removeStickyEvent is called with an equal
     * event.
     */
    public List<Event> mStickyEvent = new ArrayList();

    public PlatformEventListenerManager(){
        globalEventListenerList = new ArrayList<>();
    }

    private List<EventListener> getEventListener(){
        return globalEventListenerList;
    }

    public void addEventListener(EventListener eventListener) {
        synchronized(this) {
            // There is no duplicate check: a listener added twice receives every event twice, and
            // removeEventListener drops one occurrence.
            getEventListener().add(eventListener);
            // Replay walks a copy in posting order. Unlike postEvent, an exception thrown by the
            // new listener here is not caught and leaves the listener registered.
            List<Event> tempList = new ArrayList(mStickyEvent);
            Iterator iterator = tempList.iterator();
            while(iterator.hasNext()) {
                Event event = (Event)iterator.next();
                eventListener.onEvent(event);
            }
        }
    }

    public void postEvent(Event event) {
        synchronized(this) {
            if(event.isSticky) {
                mStickyEvent.add(event);
            }

            // A listener that throws does not stop delivery to the listeners after it. The
            // exception is printed.
            Iterator iterator = new ArrayList<>(getEventListener()).iterator();
            while (iterator.hasNext()) {
                EventListener eventListenerWrapper = (EventListener) iterator.next();
                try {
                    eventListenerWrapper.onEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void removeEventListener(EventListener eventListener) {
        synchronized(this) {
            getEventListener().remove(eventListener);
        }
    }

    public void removeStickyEvent(Event event) {
        synchronized(this) {
            mStickyEvent.remove(event);
        }
    }
}
