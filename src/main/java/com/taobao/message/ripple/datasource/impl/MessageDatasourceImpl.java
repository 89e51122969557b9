/*
 * Stores, queries, updates and soft-deletes MessageModel rows for one account identifier through a
 * MessageDaoWrapper, and keeps the inbox segments in step through a MixInboxHelper. The
 * synchronous methods share one read-write lock: reads take the read lock and every write takes
 * the write lock. Most listener-taking overloads run the matching synchronous method on a
 * Coordinator background task and then report through GetResultListener. Query results pass
 * through the IGetMessageCheck chain before conversion. Deletion is an update that sets status to
 * 1, and each query here adds a status != 1 condition so deleted rows never come back.
 */
package com.taobao.message.ripple.datasource.impl;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.orm_common.model.MessageModelDao;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.MessageQueryResult;
import com.taobao.message.ripple.datasource.impl.sendmessage.action.NormalSendMessageAction;
import com.taobao.message.ripple.datasource.impl.sendmessage.action.ResendSendMessageAction;
import com.taobao.message.ripple.db.dao.MessageDaoWrapper;
import com.taobao.message.ripple.segment.helper.MixInboxHelper;
import com.taobao.message.ripple.udm.DirectionEnum;
import com.taobao.message.ripple.udm.condition.AndCondition;
import com.taobao.message.ripple.udm.condition.Condition;
import com.taobao.message.ripple.udm.condition.OperatorCondition;
import com.taobao.message.ripple.udm.condition.OperatorEnum;
import com.taobao.message.ripple.utils.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MessageDatasourceImpl implements MessageDatasource {

    public static final String TAG = "MessageDatasourceImpl";
    public MessageDaoWrapper messageDao;
    /**
     * Every DAO access in this instance goes through this one lock. A ReentrantReadWriteLock
     * cannot upgrade a held read lock to the write lock, so code holding the read lock must not
     * call any write-locked method here.
     */
    public ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();
    /**
     * Guarded by this object's monitor in add, remove and postEvent. Duplicates are allowed, so a
     * listener added twice is notified twice, and one remove drops only its first copy.
     */
    public List<EventListener> messageEventListenerList = new ArrayList<>();
    public String mIdentifier;
    public MixInboxHelper mixInboxHelper;
    /**
     * Every query runs these checks in list order, and each check receives the previous check's
     * output.
     */
    public List<IGetMessageCheck> mGetMessageCheckList;

    public MessageDatasourceImpl(String identifier) {
        this.mIdentifier = identifier;
        messageDao = new MessageDaoWrapper(mIdentifier);
        this.mixInboxHelper = new MixInboxHelper(mIdentifier);

        mGetMessageCheckList = new ArrayList<>();
        // The constructor registers one check. More can be appended to this public list before
        // queries run.
        mGetMessageCheckList.add(new GetMessageSendingStatusCheck(messageDao));
    }

    @Override
    public void addEventListener(EventListener listener) {

        synchronized (this) {
            messageEventListenerList.add(listener);
        }
    }

    @Override
    public void addMessages(final List<MessageModel> messageList, final boolean isReplace, final int inboxMode, final GetResultListener<List<MessageModel>, Object> listener, final CallContext callContext) {
        // Runs off the caller's thread, so the listener is called from the background task.
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                // Resolves to the boolean overload that takes isReplace, so success means its DAO
                // and segment writes reported true. The listener receives the caller's own list,
                // not any merged rows.
                if(addMessages(messageList, isReplace, inboxMode, callContext)){
                    if (listener != null) {
                        listener.onSuccess(messageList, callContext);
                    }
                }else{
                    if (listener != null) {
                        listener.onError("-1","批量新增消息失败",callContext);
                    }
                }
            }
        });
    }

    @Override
    public boolean deleteMessagesByCodeList(List<Code> idList, CallContext callContext) {
        // Null or empty input returns false without touching the DAO. Each code becomes a change
        // record with status 1, stamped with the current time.
        if (idList != null && !idList.isEmpty()) {
            List<ChangedRecoder> changedList = new ArrayList<>();
            ChangedRecoder changedRecoder;
            for (Code code : idList) {
                changedRecoder = new ChangedRecoder();
                changedRecoder.setEntryCode(code);
                changedRecoder.setChangedTime(TimeStamp.getCurrentTimeStamp());
                Map<String, Object> changedMap = new HashMap<>();
                changedMap.put("status", 1);
                changedRecoder.setChangedMap(changedMap);
                changedList.add(changedRecoder);
            }
            // updateMessages takes the write lock itself, so this method needs no lock of its own.
            return updateMessages(changedList, callContext);
        }
        return false;
    }


    @Override
    public void getMessages(final Code sessionCodeList, final MessageModel cursor, final DirectionEnum direction, final int pageSize, final GetResultListener<MessageQueryResult, Object> listener, final CallContext callContext) {
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                // An empty page is reported through onError with the data-empty message, not as a
                // success with an empty list.
                final MessageQueryResult messages = getMessages(sessionCodeList, cursor, direction, pageSize, callContext);
                List<MessageModel> messagesInnerModel = messages.getMessages();
                if (listener != null) {
                    if (messagesInnerModel == null || messagesInnerModel.size() <= 0) {
                        listener.onError("-1", "数据为空", callContext);
                    } else {
                        listener.onSuccess(messages, callContext);
                    }
                }

            }
        });

    }

    @Override
    public void getMessagesWithCodeList(final List<Code> idList, final GetResultListener<List<MessageModel>, Object> listener, final CallContext callContext) {
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                // A null result, which the synchronous version returns for a null or empty idList,
                // is also reported through onError.
                final List<MessageModel> messages = getMessagesWithCodeList(idList, callContext);
                if (listener != null) {
                    if (messages == null || messages.size() <= 0) {
                        listener.onError("-1", "数据为空", callContext);
                    } else {
                        listener.onSuccess(messages, callContext);
                    }
                }
            }
        });
    }


    /**
     * 查询会话的所有未读消息，不做分页。
     */
    @Override
    public void getUnReadMessageByCode(Code sessionCode, GetResultListener<List<MessageModel>, Object> listener, CallContext callContext) {
        //sessionCode 不能为空
        if (sessionCode.isNull()) {
            // An empty session code ends the call with an error before any lock is taken.
            if (listener != null) {
                listener.onError("-1", "sessionCode 为空", callContext);
            }
            return;
        }
        // Unlike the other listener methods, this one runs on the caller's thread, so a held write
        // lock blocks the caller until it is released.
        List<MessageModel> messages = getUnReadMessageWithCodeList(sessionCode, callContext);
        if (listener != null) {
            if (messages == null || messages.size() <= 0) {
                listener.onError("-1", "数据为空", callContext);
            } else {
                listener.onSuccess(messages, callContext);
            }
        }

    }

    @Override
    public void postEvent(Event event) {
        // Listeners are called while this monitor is held. The monitor is reentrant, so a listener
        // may add or remove listeners from inside onEvent; the loop walks a copy of the list.
        synchronized (this) {
            for (EventListener listener : new ArrayList<>(messageEventListenerList)) {
                listener.onEvent(event);
            }
        }

    }

    @Override
    public void removeEventListener(EventListener listener) {
        synchronized (this) {
            messageEventListenerList.remove(listener);
        }

    }

    @Override
    public boolean replaceMessages(List<MessageModel> messageList, CallContext callContext) {
        // Passes inbox mode 3, which makes ReplaceMessagesAction skip the segment save, so only
        // message rows change.
        lockWrite();
        try {
            ReplaceMessagesAction replaceMessagesAction = new ReplaceMessagesAction(messageDao, mixInboxHelper);
            return replaceMessagesAction.action(messageList, 3, callContext);
        } finally {
            unlockWrite();
        }
    }

    /**
     * Neither branch takes the lock here. The resend action also receives this datasource, while
     * the normal action gets only the DAO.
     */
    @Override
    public void sendRippleMessage(final List<MessageModel> messageList, final int sendType, GetResultListener<List<MessageModel>, Object> listener, final CallContext callContext) {
        // sendType 1: resend
        (sendType == 1 ? new ResendSendMessageAction(messageDao, this) : new NormalSendMessageAction(messageDao))
                .action(messageList, listener, callContext);
    }

    @Override
    public boolean updateMessageItems(List<MessageModel> messageList, CallContext callContext) {
        // A null or empty list returns false without locking. Otherwise UpdateMessageAction runs
        // in mode 1 under the write lock.
        if (messageList != null && !messageList.isEmpty()) {
            lockWrite();
            try {
                UpdateMessageAction updateMessageAction = new UpdateMessageAction(messageDao, mixInboxHelper);
                return updateMessageAction.action(messageList, 1, callContext);
            } finally {
                unlockWrite();
            }
        }
        return false;
    }

    @Override
    public void updateMessages(final List<ChangedRecoder> changedList, final GetResultListener listener, final CallContext callContext) {
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                // On success the listener receives Boolean true, not the changed records.
                boolean result = updateMessages(changedList, callContext);
                if(result){
                    if (listener != null) {
                        listener.onSuccess(true, callContext);
                    }
                }else{
                    if (listener != null) {
                        listener.onError("-1","更新失败",callContext);
                    }
                }
            }
        });
    }

    /**
     * 批量新增消息，若有本地新增的先存在占位消息，则更新
     *
     * @param messageList 新增列表
     */
    @Override
    public List<MessageModel> addMessages(List<MessageModel> messageList, int inboxMode, CallContext callContext) {
        // Returns the action's result list whatever the action's boolean was, so callers learn
        // which messages were added or merged but not whether the writes succeeded.
        lockWrite();
        try {
            ReplaceMessagesAction replaceMessagesAction = new ReplaceMessagesAction(messageDao, mixInboxHelper);
            replaceMessagesAction.action(messageList, inboxMode, callContext);
            return replaceMessagesAction.getResultMessages();
        } finally {
            unlockWrite();
        }
    }

    @Override
    public MessageQueryResult getMessages(Code sessionCode, MessageModel cursor,
                                          DirectionEnum direction, int pageSize, CallContext callContext) {
        lockRead();
        try {
             /* decode from sessionCode**/
            String targetId = SessionCodeConverter.getSessionId(sessionCode);
            MessageModel queryMessageModel = new MessageModel();
            queryMessageModel.setSessionId(targetId);
            // The cursor's send time anchors the query and is later used as the segment position.
            // A send time of -1 means there is no anchor message.
            queryMessageModel.setQueryTime(cursor.getSendTime());
            //condition
            OperatorCondition statusCondition = new OperatorCondition(MessageModelDao.Properties.Status, OperatorEnum.NOT_EQUAL, 1);
            //无消息，查询最新的消息
            boolean forward = cursor.getSendTime() != -1L && direction.equals(DirectionEnum.NEW);
            // Example: a cursor with sendTime -1 gives forward false whatever the direction. A
            // cursor with sendTime 1000 gives forward true with direction NEW and false with any
            // other direction.
            List<MessageModel> entityList = messageDao.query(queryMessageModel, pageSize, forward, null, statusCondition, callContext);

            // Each check replaces entityList with its own output, so a check may drop or alter
            // rows before conversion.
            for(IGetMessageCheck check : mGetMessageCheckList){
                entityList = check.check(entityList, callContext);
            }

            List<MessageModel> innerModelList = MessageUtils.listParseMessageModel(entityList);
            // The segment helper receives the session id, the cursor time and the converted page,
            // and builds the MessageQueryResult returned to the caller.
            return mixInboxHelper.selectMessageInSegment(targetId, cursor.getSendTime(), innerModelList, callContext);
        } finally {
            unlockRead();
        }
    }

/**
     * 通过idList批量查询消息
     * */
    @Override
    public List<MessageModel> getMessagesWithCodeList(List<Code> idList,
                                                      CallContext callContext) {
        // Stays null, not empty, when idList is null or empty.
        List<MessageModel> resultList = null;
        if (idList != null&&idList.size()>0) {
            lockRead();
            try {
                Condition condition = new AndCondition();
                // Rows must match one of the given codes and must not be soft-deleted.
                condition.addCondition(new OperatorCondition(MessageModelDao.Properties.Status, OperatorEnum.NOT_EQUAL, 1), MessageCodeConditionBuilder.buildByCodeList(idList));

                // This is the same -1 limit argument that ReplaceMessagesAction passes when it
                // looks up rows by code.
                List<MessageModel> entityList = messageDao.queryByCondition(condition, -1, callContext);

                for(IGetMessageCheck check : mGetMessageCheckList){
                    entityList = check.check(entityList, callContext);
                }

                resultList = MessageUtils.listParseMessageModel(entityList);
            } finally {
                unlockRead();
            }
        }
        return resultList;
    }

    /**
     * 通过code列表更新消息
     * */
    @Override
    public boolean updateMessages(List<ChangedRecoder> changedList, CallContext callContext) {
        boolean result;
        lockWrite();
        try {
            List<MessageModel> entityList = new ArrayList<MessageModel>();
            // Each record becomes a partial MessageModel whose storeSenseableMap names the columns
            // to write. Records that are null, or whose code yields neither a message id nor a
            // client id, are skipped without error.
            for (ChangedRecoder changedRecord : changedList) {
                String messageId = changedRecord == null ? null :
                        MessageCodeConverter.getMessageId(changedRecord.getEntryCode());
                String clientId = changedRecord == null ? null :
                        MessageCodeConverter.getClientId(changedRecord.getEntryCode());
                if (changedRecord != null && (!TextUtils.isEmpty(messageId) || !TextUtils.isEmpty(clientId))) {
                    Map<String, Object> storeSenseableMap = new HashMap<>();
                    if (changedRecord.getDbId() != null) {
                        // The database id is written only when the record carries one.
                        storeSenseableMap.put("id", changedRecord.getDbId());
                    }
                    storeSenseableMap.put("messageId", messageId);
                    storeSenseableMap.put("clientCode", clientId);
                    storeSenseableMap.put("serverTime", changedRecord.getChangedTime());
                    storeSenseableMap.put("modifyTime", TimeStamp.getCurrentTimeStamp());
                    // Applied last, so keys supplied by the caller override the defaults above.
                    // For a deletion record the map ends with messageId, clientCode, serverTime
                    // set to the record's time, modifyTime set to now, and status 1.
                    storeSenseableMap.putAll(changedRecord.getChangedMap());

                    MessageModel entity = new MessageModel();
                    // The entity's identifier fields are set only when non-empty, while the map
                    // above always carries messageId and clientCode, even when null.
                    if (changedRecord.getDbId() != null) {
                        entity.setId(changedRecord.getDbId());
                    }
                    if (!TextUtils.isEmpty(messageId)) {
                        entity.setMessageId(messageId);
                    }
                    if (!TextUtils.isEmpty(clientId)) {
                        entity.setClientCode(clientId);
                    }

                    entity.setStoreSenseableMap(storeSenseableMap);

                    entityList.add(entity);
                }
            }
            // An empty entityList, whether the input was empty or every record was skipped, still
            // goes to messageDao.update, and its return value decides the result.
            result = messageDao.update(entityList, callContext);
            return result;
        } finally {
            unlockWrite();
        }
    }

    @Override
    public boolean addMessages(List<MessageModel> messageList, boolean isReplace, int inboxMode, CallContext callContext){
        boolean result = true;
        lockWrite();
        try {
            if(!isReplace){
                result = messageDao.addBatch(messageList, callContext);
                if(result) {
                    result = mixInboxHelper.saveMessageSegment(messageList, inboxMode, callContext);
                }
            }else{
                ReplaceMessagesAction replaceMessagesAction = new ReplaceMessagesAction(messageDao, mixInboxHelper);
                result = replaceMessagesAction.action(messageList, inboxMode, callContext);
            }

        } finally {
            unlockWrite();
        }
        return result;
    }

    /**
     * Uses the same check chain and soft-delete exclusion as getMessages, but with no cursor or
     * page size, so it returns all matches from the DAO's unread query for the session.
     */
    private List<MessageModel> getUnReadMessageWithCodeList(Code sessionCode, CallContext callContext) {
        List<MessageModel> resultList = null;
        lockRead();
        try {
             /* decode from sessionCode**/
            String targetId = SessionCodeConverter.getSessionId(sessionCode);

            MessageModel queryMessageModel = new MessageModel();
            queryMessageModel.setSessionId(targetId);

            //condition
            OperatorCondition statusCondition = new OperatorCondition(MessageModelDao.Properties.Status, OperatorEnum.NOT_EQUAL, 1);
            List<MessageModel> entityList = messageDao.queryUnReadMessageList(queryMessageModel, statusCondition, callContext);

            for(IGetMessageCheck check : mGetMessageCheckList){
                entityList = check.check(entityList, callContext);

            }

            resultList = MessageUtils.listParseMessageModel(entityList);
        } finally {
            unlockRead();
        }
        return resultList;
    }


    /**
     * lock for read
     */
    private void lockRead() {
        // Each caller pairs this with an unlock in a finally block, so an exception from the DAO
        // never leaves the lock held.
        mReadWriteLock.readLock().lock();
    }

    /**
     * lock for write
     */
    private void lockWrite() {
        mReadWriteLock.writeLock().lock();
    }

    /**
     * unlock read
     */
    private void unlockRead() {
        mReadWriteLock.readLock().unlock();
    }

    /**
     * unlock write
     */
    private void unlockWrite() {
        mReadWriteLock.writeLock().unlock();
    }

}
