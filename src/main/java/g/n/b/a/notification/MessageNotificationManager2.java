/*
 * Turns newly synced or pushed messages into system notifications. Each subscribed identifier gets
 * a SyncEventListener on its event channel. The listener drops messages the current user sent,
 * runs the rest through the shared filter list and hands them to NotificationFactory. When a first
 * sync is flagged, messages are instead gathered per session, keeping the newest, and shown later
 * in one batch: either at once or after a configurable delay on a background thread. The singleton
 * holds the filters and an optional NotificationAssembler that all listeners share.
 */
package g.n.b.a.notification;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.orm_common.model.MessageModel;

import app.notification.NotificationFactory;
import app.notification.filter.MessageFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Manage to create notifications of message and assemble the style of
 * notification.
 *
 */
public final class MessageNotificationManager2 {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile MessageNotificationManager2 instance;
    public NotificationAssembler assembler;
    /**
     * Must be true, together with a true Boolean in event.arg1, for sync events to be batched as a
     * first sync; otherwise each message is notified right away.
     */
    public boolean firstSync = false;
    /**
     * Guarded by the manager's own lock, since addFilter, removeFilter and passesFilters are all
     * synchronized on this instance.
     */
    public List<MessageFilter> filters = new ArrayList<>();

    public static MessageNotificationManager2 getInstance() {
        if (instance == null) {
            synchronized (MessageNotificationManager2.class) {
                if (instance == null) {
                    instance = new MessageNotificationManager2();
                }
            }
        }
        return instance;
    }

    public NotificationAssembler getAssembler() {
        return assembler;
    }

    public void setAssembler(NotificationAssembler assembler) {
        this.assembler = assembler;
    }

    public void subscribeEvents(String identifier){
        // A null or empty identifier is ignored. Each call attaches a new listener to that
        // identifier's event channel, taken from the Module registry.
        if(!TextUtils.isEmpty(identifier)){
            Module.getInstance().get(EventChannelSupport.class, identifier).addEventListener(new SyncEventListener(identifier));
        }
    }
    /**
     * An inner (non-static) class, so it can read firstSync and call passesFilters on the owning
     * manager. The login account type and user id are read once, at construction, and are not
     * refreshed afterwards.
     */
    public class SyncEventListener implements EventListener {
        public String identifier;
        public int accountType;
        public String userId;
        public PendingSyncQueue pendingSync;
        public SyncEventListener(String identifier){
            this.identifier = identifier;
            this.accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(identifier);
            this.userId = ConfigManager.getInstance().getLoginAdapter().getUserId(identifier);
            this.pendingSync = new PendingSyncQueue();
        }

        @Override
        public void onEvent(Event<?> event) {
            // This branch handles only new-message events named newMessageFromSync. Their content
            // is a list of tree nodes, and only message nodes that carry a MessageModel are
            // considered.
            if (EventType.MessageChangedTypeNew.name().equals(event.type)
                    && "newMessageFromSync".equals(event.name)) {
                MessageLog.i("MessageNotificationManager", "messageFromSync, event = " + event);
                List<ContentNode> nodeList = (List) event.content;
                if (nodeList == null || nodeList.isEmpty())
                    return;
                MessageLog.i("MessageNotificationManager", "messageFromSync, size = ", nodeList.size());
                // arg1 marks the batch as part of the first sync; a null or non-Boolean arg1
                // counts as false.
                boolean isFirst = firstSync && event.arg1 instanceof Boolean && (boolean) event.arg1;
                for (ContentNode node : nodeList) {
                    if (node.isMessageNode()
                            && node.getEntityData() != null
                            && node.getEntityData() instanceof MessageModel) {
                        MessageModel message = (MessageModel) node.getEntityData();
                        // Skips messages the logged-in user sent, matching on both the sender
                        // account type and the sender id.
                        if (accountType == message.getSenderAccountType()
                                && TextUtils.equals(userId, message.getSenderId())) {
                            continue;
                        }
                        if (isFirst){
                            pendingSync.addPending(event, node, message);
                        }else{
                            MessageLog.i("MessageNotificationManager", "messageFromSync, not first sync");
                            if (passesFilters(message)) {
                                NotificationFactory.createNotification(node.getParentCode(), message, identifier).notify(message);
                            }
                        }
                    }
                }
                if (isFirst){
                    // arg2 sets the flush timing. True waits getFirstSyncDelay milliseconds before
                    // showing the batch. Anything else flushes at once and also wakes any delay
                    // thread that is waiting.
                    boolean isD = event.arg2 instanceof Boolean && (boolean) event.arg2;
                    if (isD){
                        pendingSync.scheduleFlush(getFirstSyncDelay());
                    }else{
                        pendingSync.scheduleFlush(0);
                    }
                }

            } else if (EventType.NotificationEventType.name().equals(event.type)) {
                MessageLog.d("MessageNotificationManager", "messageFromSync, event = " + event);
                // Notification events carry MessageModel objects directly and are never batched.
                // Here the notification is keyed by the message's session code rather than a
                // node's parent code.
                List<MessageModel> messages = (List<MessageModel>) event.content;
                if (messages == null || messages.isEmpty()) {
                    return;
                }
                for (MessageModel message : messages) {
                    if (accountType == message.getSenderAccountType()
                            && TextUtils.equals(userId, message.getSenderId())) {
                        continue;
                    }
                    if (!passesFilters(message)) {
                        continue;
                    }
                    NotificationFactory.createNotification(message.getSessionCode(), message, identifier).notify(message);
                }
            }
        }

        /**
         * Per-listener buffer for first-sync messages. pending maps each session code to the
         * newest node seen and is drained by showPending. firstSyncStarted becomes true once the
         * delay thread finishes waiting, after which later delayed flushes show at once.
         */
        public class PendingSyncQueue {

            public volatile boolean firstSyncStarted = false;
            /**
             * Lets only one delay thread start per queue; nothing resets it.
             */
            public AtomicBoolean delayStarted = new AtomicBoolean(false);
            public Object lock = new Object();
            public Map<Code, ContentNode> pending = new ConcurrentHashMap<>();

            /**
             * Synchronized on the queue itself, the same monitor waitDelay waits on, so an
             * immediate flush cuts a running delay short.
             */
            public final synchronized void wakeWaiters() {
                notifyAll();
            }

            public final void addPending(Event<?> event, ContentNode node, MessageModel message) {
                synchronized (lock) {
                    // only for first
                    ContentNode pendingNode = pending.get(message.getSessionCode());
                    // Keeps one node per session and replaces it when the new sort key is equal or
                    // higher. Example: sort keys 5 then 3 for the same session leave the node with
                    // 5; 5 then 7 leave the node with 7.
                    if (pendingNode == null || pendingNode.getSortKey() <= node.getSortKey()) {
                        pending.put(message.getSessionCode(), node);
                    }
                }
            }
            /**
             * Three cases. A delay of zero flushes now. The first nonzero call starts a thread
             * that waits and then flushes. Later nonzero calls flush only once that thread has
             * finished waiting; otherwise their nodes stay queued for the thread's own flush.
             */
            public final void scheduleFlush(long delay) {
                if (delay == 0) {
                    wakeWaiters();
                    showPending();
                } else if (delayStarted.compareAndSet(false, true)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MessageLog.i("MessageNotificationManager", "messageFromSync, first sync, delay: ", delay);
                            waitDelay(delay);
                            firstSyncStarted = true;
                            showPending();
                        }
                    }, "syncForDelay").start();
                } else if (firstSyncStarted) {
                    showPending();
                }

            }
            /**
             * wait releases the monitor and returns after delay milliseconds, or sooner when
             * wakeWaiters runs or on a spurious wakeup. An interrupt is printed and ends the wait.
             */
            public final synchronized void waitDelay(long delay) {
                if (delay <= 0) {
                    return;
                }
                try {
                    wait(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            /**
             * Copies and clears the map under the lock, so a node added by concurrent addPending
             * calls lands either in this batch or in the next. Filtering and notifying then run
             * outside the lock.
             */
            public void showPending() {
                List<ContentNode> temp;
                synchronized (lock) {
                    temp = new ArrayList<>(pending.values());
                    pending.clear();
                }
                if (!temp.isEmpty()) {
                    MessageLog.i("MessageNotificationManager", "messageFromSync, show notification, size: ", temp.size());
                    for (ContentNode tempNode : temp) {
                        MessageModel tempMessage = (MessageModel) tempNode.getEntityData();
                        if (passesFilters(tempMessage)) {
                            NotificationFactory.createNotification(tempNode.getParentCode(), tempMessage, identifier).notify(tempMessage);
                        }
                    }
                }
            }
        }
    }
    public synchronized void addFilter(MessageFilter filter){
        // Equal filters are not added twice, so registering the same filter again keeps one copy.
        if(!filters.contains(filter)){
            filters.add(filter);
        }else{
            return;
        }
    }
    public synchronized void removeFilter(MessageFilter filter) {
        filters.remove(filter);
    }
    /**
     * Every filter must match, and an empty list lets everything through. Filters run in insertion
     * order and stop at the first rejection.
     */
    public synchronized boolean passesFilters(MessageModel message){
        if(filters.isEmpty()){
            return true;
        }else {
            for(MessageFilter filter:filters){
                if(!filter.matches(message)){
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Reads message_first_sync_delay from the configurable info provider, with a default of
     * "5000". A value that does not parse as a long also falls back to 5000 ms. Example: "3000"
     * gives 3000 and "abc" gives 5000.
     */
    public final long getFirstSyncDelay() {
        String delay = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("message_first_sync_delay", "5000");
        try {
            return Long.valueOf(delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 5000;
    }
}
