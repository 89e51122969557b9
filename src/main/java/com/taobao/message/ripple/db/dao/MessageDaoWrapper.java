/*
 * Stores, loads, updates and deletes MessageModel rows through the greenDAO MessageModelDao of the
 * session that DatabaseManager keeps for one identifier. Each write validates its input where
 * needed and works on a clone. hookBeforeUpdate encrypts the clone's template data, then the DAO
 * writes it, and updateMessageModelId copies the generated ids back onto the caller's objects.
 * Each read builds a QueryBuilder from message fields and an optional Condition, then passes it to
 * getQueryListByContidion. That helper runs the query, decrypts template data in place with
 * hookAfterQuery, and reports timing through MsgMonitor, using "db_cost" type "3" for reads and
 * type "4" for writes.
 */
package com.taobao.message.ripple.db.dao;

import android.os.SystemClock;
import android.text.TextUtils;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.provider.EnvParamsProvider;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.orm_common.model.MessageModelDao;
import com.taobao.message.ripple.db.DatabaseManager;
import com.taobao.message.ripple.udm.condition.Condition;
import com.taobao.message.ripple.udm.condition.ConditionBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Keeps no state besides the log tag and the identifier, so every operation asks
 * DatabaseManager.getInstance(mIdentifier) for the session again and returns false or null when
 * that session is null.
 */
public class MessageDaoWrapper {

    /**
     * Log tag passed to every MessageLog call in this class.
     */
    public String TAG = "ripple_sdk:MessageDaoWrapper";

    /**
     * Key handed to DatabaseManager.getInstance on each operation; the constructor sets it.
     */
    public String mIdentifier;

    /**
     * Marker placed in front of encrypted template data. hookBeforeUpdate skips data that already
     * starts with it, so data is never encrypted twice. hookAfterQuery decrypts only data that
     * carries it and strips these 16 characters before calling decrypt.
     */
    public static final String ENCRYPT_PREFIX = "template_prefix_";

    public MessageDaoWrapper(String identifier) {
        mIdentifier = identifier;
    }


    /**
     * Inserts one message after checking that senderId, sessionId and clientCode are non-null and
     * sendTime is not 0. Every failed check is collected before returning. For example, a null
     * senderId together with sendTime 0 logs "add error:senderId is null;senderTime is null;" and
     * returns false.
     */
    public boolean add(MessageModel message, CallContext context) {
        StringBuffer sb = new StringBuffer();
        if (message == null) {
            MessageLog.e(TAG, "add error: message is null");
            return false;
        }
        // The clone is what gets encrypted and inserted, so the caller's message keeps its plain
        // body and only receives the new id.
        MessageModel cloneMessage = MessageModel.clone(message);
        if (cloneMessage.getSenderId() == null) {
            sb.append("senderId is null;");
        }
        if (cloneMessage.getSessionId() == null) {
            sb.append("sessionId is null;");
        }
        if (cloneMessage.getClientCode() == null) {
            sb.append("clientCode is null;");
        }
        if (cloneMessage.getSendTime() == 0) {
            sb.append("senderTime is null;");
        }
        if (sb.length() > 0) {
            String s = "add error:" + sb.toString();
            MessageLog.e(TAG, s);
            return false;
        }

        // A missing session returns false without a log entry or a monitor event.
        if(DatabaseManager.getInstance(mIdentifier).getSession() == null){
            return false;
        }
        try {
            long beginTime = MsgKitTimeUtil.getCurrentTimeStamp();
            hookBeforeUpdate(cloneMessage);
            // The id is copied back before the -1 check, so the caller's message takes the clone's
            // id even on the failure path.
            long result = DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().insert(cloneMessage);
            updateMessageModelId(message, cloneMessage);
            if (result == -1) {
                String s = " add fail：" + result + ":" + cloneMessage.toString();
                MessageLog.d(TAG, s);
                return false;
            }
            // The measured cost covers both the encryption hook and the insert.
            long timeCost = MsgKitTimeUtil.getCurrentTimeStamp() - beginTime;
            Map<String, String> dimensions = new HashMap<>();
            dimensions.put("type", "4");
            Map<String, Double> measure = new HashMap<>();
            measure.put("timeCost", (double) timeCost);
            measure.put("count", 1d);
            MsgMonitor.commitStat("im", "db_cost", dimensions, measure);
            MessageLog.d(TAG, " add result：", result, ":", cloneMessage.toString());
            MsgMonitor.commitSuccess("im", "operate_db_exception_new", "message_add");
            return true;
        } catch (Exception e) {
            String s = "add exception" + e.getMessage() + ":" + cloneMessage.toString();
            MessageLog.e(TAG, s);
            MsgMonitor.commitFail("im", "operate_db_exception_new","message_add", "11", e.getMessage());
            return false;
        }
    }

    /**
     * Inserts the whole list in one greenDAO transaction through insertInTx. A null list returns
     * false. An empty list still passes through and reports a count of 0.
     */
    public boolean addBatch(List<MessageModel> messageList, CallContext context) {
        MessageLog.d(TAG, " addBatch begin：");
        if (messageList == null) {
            return false;
        }
        if(DatabaseManager.getInstance(mIdentifier).getSession() == null){
            return false;
        }
        try {
            // Cloning happens inside the try, so a failure while cloning is reported as a database
            // failure.
            List<MessageModel> cloneList = MessageModel.listClone(messageList);
            long beginTime = MsgKitTimeUtil.getCurrentTimeStamp();
            hookBeforeUpdate(cloneList);
            DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().insertInTx(cloneList);
            // Ids are copied back pairwise by index, and only when the clone list has the same
            // size as the input list.
            updateMessageModelId(messageList, cloneList);
            long timeCost = MsgKitTimeUtil.getCurrentTimeStamp() - beginTime;
            Map<String, String> dimensions = new HashMap<>();
            dimensions.put("type", "4");
            Map<String, Double> measure = new HashMap<>();
            measure.put("timeCost", (double) timeCost);
            measure.put("count", (double) cloneList.size());
            MsgMonitor.commitStat("im", "db_cost", dimensions, measure);
            MsgMonitor.commitSuccess("im", "operate_db_exception_new", "message_add");
            MessageLog.d(TAG, " addBatch over：");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "addbatch exception", e.getMessage());
            MsgMonitor.commitFail("im", "operate_db_exception_new","message_add", "11", e.getMessage());
            return false;
        }

    }

    /**
     * Deletes every row whose sessionId equals the argument. The SQL delete runs without detaching
     * entities from the session's identity scope, so entities already loaded stay cached in
     * memory.
     */
    public boolean deleteBatch(String sessionId, CallContext context) {
        StringBuffer sb = new StringBuffer();
        // A null or empty sessionId is rejected before any database access.
        if (TextUtils.isEmpty(sessionId)) {
            sb.append("deleteBatch error, sessionId is empty;");
            String s = sb.toString();
            MessageLog.e(TAG, s);
            return false;
        }

        if (sb.length() > 0) {
            String s = sb.toString();
            MessageLog.e(TAG, "deleteBatch error:", s);
            return false;
        }
        if(DatabaseManager.getInstance(mIdentifier).getSession() == null){
            return false;
        }
        try {
            QueryBuilder<MessageModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().queryBuilder();
            queryBuilder.where(MessageModelDao.Properties.SessionId.eq(sessionId));
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            MessageLog.d(TAG, " deleteBatch success：", ":sessionId=", sessionId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "deleteBatch exception", e.getMessage(), ":sessionId=", sessionId);
            // Failures are reported with the four-argument commitFail under
            // "operate_db_exception", not the "_new" key the write methods use.
            MsgMonitor.commitFail("im", "operate_db_exception","11", e.getMessage());
            return false;
        }
    }

    /**
     * Deletes all rows that match the condition. ConditionBuilder turns the condition into where
     * clauses on the builder, and a bulk delete then runs on them.
     */
    public boolean deleteByCondition(Condition condition, CallContext context) {
        if(DatabaseManager.getInstance(mIdentifier).getSession() == null){
            return false;
        }
        try {
            DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().deleteByKeyInTx();
            QueryBuilder<MessageModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().queryBuilder();
            ConditionBuilder.build(queryBuilder, condition);
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "deleteBatch exception", e.getMessage());
            MsgMonitor.commitFail("im", "operate_db_exception","11", e.getMessage());
            return false;
        }
    }

    /**
     * Runs only the condition's filters, with no extra ordering. A limit of 0 or below becomes
     * 100, so -1 gives 100 and 20 stays 20. Returns null when there is no session.
     */
    public List<MessageModel> queryByCondition(Condition condition, int limit, CallContext context) {
        if(DatabaseManager.getInstance(mIdentifier).getSession() == null){
            return null;
        }
        QueryBuilder<MessageModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().queryBuilder();
        ConditionBuilder.build(queryBuilder, condition);
        queryBuilder.limit(limit <= 0 ? 100 : limit);
        return getQueryListByContidion(queryBuilder, context);
    }

    /**
     * Pages messages by combining filters with AND: clientCode, senderId, sessionId (or
     * sessionIdList) and messageId, each applied only when non-empty, plus the optional condition
     * and a (queryTime, queryId) cursor. forward chooses newer rows in ascending order; otherwise
     * older rows come in descending order.
     */
    public List<MessageModel> query(MessageModel message, int limit, boolean forward, List<String> sessionIdList, Condition condition, CallContext context) {
        StringBuffer sb = new StringBuffer();
        if (message == null) {
            MessageLog.e(TAG, "query error: message is null");
            return null;
        }

        if (sb.length() > 0) {
            String s = sb.toString();
            MessageLog.e(TAG, "query error:", s);
            return null;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }
        QueryBuilder<MessageModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().queryBuilder();
        if (!TextUtils.isEmpty(message.getClientCode())) {
            queryBuilder.where(MessageModelDao.Properties.ClientCode.eq(message.getClientCode()));
        }

        if (!TextUtils.isEmpty(message.getSenderId())) {
            queryBuilder.where(MessageModelDao.Properties.SenderId.eq(message.getSenderId()));
        }

        // sessionIdList is used only when the message has no sessionId; a single sessionId takes
        // precedence over the list.
        if (!TextUtils.isEmpty(message.getSessionId())) {
            queryBuilder.where(MessageModelDao.Properties.SessionId.eq(message.getSessionId()));
        } else {
            if (sessionIdList != null && sessionIdList.size() > 0) {
                queryBuilder.where(MessageModelDao.Properties.SessionId.in(sessionIdList));
            }
        }

        if (!TextUtils.isEmpty(message.getMessageId())) {
            queryBuilder.where(MessageModelDao.Properties.MessageId.eq(message.getMessageId()));
        }

        if (condition != null) {
            ConditionBuilder.build(queryBuilder, condition);
        }

        // With both cursor values set, forward mode keeps rows strictly after the pair (sendTime,
        // id). For time 1000 and id 50, a row (1000,51) matches, (1000,50) does not, and (1001,1)
        // does. The OR group is ANDed with the earlier filters.
        if (message.getQueryTime() > 0 || message.getQueryId() > 0) {
            if (forward) {
                if (message.getQueryTime() > 0 && message.getQueryId() > 0) {
                    queryBuilder.whereOr(MessageModelDao.Properties.SendTime.gt(message.getQueryTime()),
                            queryBuilder.and(MessageModelDao.Properties.SendTime.eq(message.getQueryTime()),
                                    MessageModelDao.Properties.Id.gt(message.getQueryId())));
                } else if (message.getQueryTime() > 0) {
                    // With only a time, the comparison is inclusive, so rows sent exactly at
                    // queryTime are returned again.
                    queryBuilder.where(MessageModelDao.Properties.SendTime.ge(message.getQueryTime()));
                } else if (message.getQueryId() > 0) {
                    queryBuilder.where(MessageModelDao.Properties.Id.gt(message.getQueryId()));
                }

            } else {
                if (message.getQueryTime() > 0 && message.getQueryId() > 0) {
                    queryBuilder.whereOr(MessageModelDao.Properties.SendTime.lt(message.getQueryTime()),
                            queryBuilder.and(MessageModelDao.Properties.SendTime.eq(message.getQueryTime()),
                                    MessageModelDao.Properties.Id.lt(message.getQueryId())));
                } else if (message.getQueryTime() > 0) {
                    queryBuilder.where(MessageModelDao.Properties.SendTime.le(message.getQueryTime()));
                } else if (message.getQueryId() > 0) {
                    queryBuilder.where(MessageModelDao.Properties.Id.lt(message.getQueryId()));
                }

            }
        }

        // Sorts on the same two columns the cursor compares, so consecutive pages neither overlap
        // nor skip rows with equal send times.
        if (forward) {
            queryBuilder.orderAsc(MessageModelDao.Properties.SendTime, MessageModelDao.Properties.Id);

        } else {
            queryBuilder.orderDesc(MessageModelDao.Properties.SendTime, MessageModelDao.Properties.Id);
        }

        // 0 becomes 100, while a negative limit leaves the query without a LIMIT clause. For
        // example, -1 returns every matching row.
        if (limit == 0) {
            limit = 100;
        }

        if (limit > 0) {
            queryBuilder.limit(limit);
        }
        return getQueryListByContidion(queryBuilder, context);
    }

    /**
     * Runs the built query, decrypts the results in place, and reports the elapsed time and row
     * count. It does not return null. If list() throws, the empty ArrayList created here is
     * returned. If the decryption hook throws, the fetched list is returned with only part of it
     * decrypted.
     */
    private List<MessageModel> getQueryListByContidion(QueryBuilder<MessageModel> queryBuilder, CallContext context) {
        List<MessageModel> list = new ArrayList<>();
        try {
            long beginTime = MsgKitTimeUtil.getCurrentTimeStamp();
            list = queryBuilder.list();
            hookAfterQuery(list);
            long timeCost = MsgKitTimeUtil.getCurrentTimeStamp() - beginTime;
            Map<String, String> dimensions = new HashMap<>();
            dimensions.put("type", "3");
            Map<String, Double> measure = new HashMap<>();
            measure.put("timeCost", (double) timeCost);
            // Adding to 0d gives a double count, and a null list counts as 0.
            measure.put("count", 0d + (list == null ? 0 : list.size()));
            MsgMonitor.commitStat("im", "db_cost", dimensions, measure);
            MsgMonitor.commitSuccess("im", "operate_db_exception", "message_query");
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "query error: ", e.getMessage());
            MsgMonitor.commitFail("im", "operate_db_exception_new", "message_query", "11", e.getMessage());
        }
        MessageLog.d(TAG, "query result: ", list.size());
        return list;
    }

    /**
     * Fetches by messageId. A non-empty id on the message takes precedence over messageList. With
     * neither, no filter applies, and up to limit rows of the whole table come back in no stated
     * order. The limit rules match query: 0 becomes 100 and a negative value means no limit.
     */
    public List<MessageModel> queryByMessageIds(MessageModel message, int limit, List<String> messageList, CallContext context) {
        StringBuffer sb = new StringBuffer();
        if (message == null) {
            MessageLog.e(TAG, "query error: message is null");
            return null;
        }
        if (sb.length() > 0) {
            String s = sb.toString();
            MessageLog.e(TAG, "query error:", s);
            return null;
        }
        if(DatabaseManager.getInstance(mIdentifier).getSession() == null){
            return null;
        }
        QueryBuilder<MessageModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().queryBuilder();
        if (!TextUtils.isEmpty(message.getMessageId())) {
            queryBuilder.where(MessageModelDao.Properties.MessageId.eq(message.getMessageId()));
        } else {
            if (messageList != null && messageList.size() > 0) {
                queryBuilder.where(MessageModelDao.Properties.MessageId.in(messageList));
            }
        }
        if (limit == 0) {
            limit = 100;
        }

        if (limit > 0) {
            queryBuilder.limit(limit);
        }
        return getQueryListByContidion(queryBuilder, context);
    }


    /**
     * Applies the same field filters as query, without the sessionIdList fallback, cursor or
     * limit, so every matching unread row is returned.
     */
    public List<MessageModel> queryUnReadMessageList(MessageModel message, Condition condition, CallContext context) {
        StringBuffer sb = new StringBuffer();
        if (message == null) {
            MessageLog.e(TAG, "query error: message is null");
            return null;
        }

        if (sb.length() > 0) {
            String s = sb.toString();
            MessageLog.e(TAG, "query error:", s);
            return null;
        }

        if(DatabaseManager.getInstance(mIdentifier).getSession() == null){
            return null;
        }
        QueryBuilder<MessageModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().queryBuilder();
        if (!TextUtils.isEmpty(message.getClientCode())) {
            queryBuilder.where(MessageModelDao.Properties.ClientCode.eq(message.getClientCode()));
        }

        if (!TextUtils.isEmpty(message.getSenderId())) {
            queryBuilder.where(MessageModelDao.Properties.SenderId.eq(message.getSenderId()));
        }

        if (!TextUtils.isEmpty(message.getSessionId())) {
            queryBuilder.where(MessageModelDao.Properties.SessionId.eq(message.getSessionId()));
        }

        if (!TextUtils.isEmpty(message.getMessageId())) {
            queryBuilder.where(MessageModelDao.Properties.MessageId.eq(message.getMessageId()));
        }

        // Matches rows whose stored Body text contains exactly the characters "readStatus":0
        // anywhere. A body stored as "readStatus": 0 with a space does not match.
        queryBuilder.where(MessageModelDao.Properties.Body.like("%\"readStatus\":0%"));

        if (condition != null) {
            ConditionBuilder.build(queryBuilder, condition);
        }

        return getQueryListByContidion(queryBuilder, context);
    }

    /**
     * Same validation and clone handling as add, but insertOrReplace overwrites a row that has the
     * same key instead of failing. Results are reported under "message_replace".
     */
    public boolean replace(MessageModel message, CallContext context) {
        StringBuffer sb = new StringBuffer();
        if (message == null) {
            MessageLog.e(TAG, "replace error: message is null");
            return false;
        }
        MessageModel cloneMessage = MessageModel.clone(message);
        if (cloneMessage.getSenderId() == null) {
            sb.append("senderId is null;");
        }
        if (cloneMessage.getClientCode() == null) {
            sb.append("clientCode is null;");
        }
        if (cloneMessage.getSessionId() == null) {
            sb.append("sessionId is null;");
        }

        if (cloneMessage.getSendTime() == 0) {
            sb.append("senderTime is null;");
        }

        if (sb.length() > 0) {
            MessageLog.e(TAG, "replace error:", sb.toString());
            return false;
        }

        if(DatabaseManager.getInstance(mIdentifier).getSession() == null){
            return false;
        }

        try {
            long beginTime = MsgKitTimeUtil.getCurrentTimeStamp();
            hookBeforeUpdate(cloneMessage);
            // As in add, the generated or existing id is copied to the caller before the -1 check.
            long result = DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().insertOrReplace(cloneMessage);
            updateMessageModelId(message, cloneMessage);
            if (result == -1) {
                MessageLog.d(TAG, " replace fail：", result, ":", cloneMessage.toString());
                return false;
            }
            long timeCost = MsgKitTimeUtil.getCurrentTimeStamp() - beginTime;
            Map<String, String> dimensions = new HashMap<>();
            dimensions.put("type", "4");
            Map<String, Double> measure = new HashMap<>();
            measure.put("timeCost", (double) timeCost);
            measure.put("count", 1d);
            MsgMonitor.commitStat("im", "db_cost", dimensions, measure);
            MsgMonitor.commitSuccess("im", "operate_db_exception_new", "message_replace");
            MessageLog.d(TAG, " replace result：", result, ":", cloneMessage.toString());
            return true;
        } catch (Exception e) {
            MessageLog.e(TAG, "replace exception", e.getMessage(), ":", cloneMessage.toString());
            MsgMonitor.commitFail("im", "operate_db_exception_new","message_replace", "11", e.getMessage());
            return false;
        }
    }

    /**
     * Transactional counterpart of replace. The monitor events use the "message_add" key, the same
     * one addBatch uses.
     */
    public boolean replaceBatch(List<MessageModel> messageList, CallContext context) {
        MessageLog.d(TAG, " replaceBatch begin：");
        if (messageList == null) {
            return false;
        }
        if(DatabaseManager.getInstance(mIdentifier).getSession() == null){
            return false;
        }
        try {
            List<MessageModel> cloneList = MessageModel.listClone(messageList);
            long beginTime = MsgKitTimeUtil.getCurrentTimeStamp();
            hookBeforeUpdate(cloneList);
            // Ids come back only when the sizes match, pairing the lists by index.
            DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().insertOrReplaceInTx(cloneList);
            updateMessageModelId(messageList, cloneList);
            long timeCost = MsgKitTimeUtil.getCurrentTimeStamp() - beginTime;
            Map<String, String> dimensions = new HashMap<>();
            dimensions.put("type", "4");
            Map<String, Double> measure = new HashMap<>();
            measure.put("timeCost", (double) timeCost);
            measure.put("count", (double) cloneList.size());
            MsgMonitor.commitStat("im", "db_cost", dimensions, measure);
            MsgMonitor.commitSuccess("im", "operate_db_exception_new", "message_add");
            MessageLog.d(TAG, " replaceBatch over：");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "replaceBatch exception", e.getMessage());
            MsgMonitor.commitFail("im", "operate_db_exception_new","message_add", "11", e.getMessage());
            return false;
        }
    }

    /**
     * Does not write the input objects directly. It loads the matching stored rows, merges each
     * qualifying input's sensitive-data map into them with restoreSenseableData, and writes every
     * loaded row back in one transaction.
     */
    public boolean update(List<MessageModel> messageModelList, CallContext context) {
        StringBuffer sb = new StringBuffer();
        if (messageModelList == null) {
            MessageLog.e(TAG, "update error: messageModelList is null");
            return false;
        } else {
            // Works on clones from here on, so the caller's list is never changed, and no ids are
            // copied back by this method.
            messageModelList = MessageModel.listClone(messageModelList);
        }
        if (sb.length() > 0) {
            MessageLog.e(TAG, "update error:", sb.toString());
            return false;
        }

        if(DatabaseManager.getInstance(mIdentifier).getSession() == null){
            return false;
        }
        // Gathers lookup keys from all non-null inputs, whatever their status, so inputs with
        // status 1 still decide which rows are loaded.
        List<String> messageIdList = new ArrayList<>();
        List<String> clientCodeList = new ArrayList<>();
        List<Long> idList = new ArrayList<>();
        QueryBuilder<MessageModel> queryBuilder = null;
        for (MessageModel message : messageModelList) {
            if (message != null) {
                if (!TextUtils.isEmpty(message.getMessageId())) {
                    messageIdList.add(message.getMessageId());
                }
                if (!TextUtils.isEmpty(message.getClientCode())) {
                    clientCodeList.add(message.getClientCode());
                }
                if (message.getId() != null) {
                    idList.add(message.getId());
                }
            }
        }
        try {
            queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().queryBuilder();
            // Ids take precedence. If any input has an id, messageIds and clientCodes are ignored
            // for the lookup. For example, inputs A with id 7 and B with only messageId "m" load
            // just row 7, so B changes a row only if row 7 matches it.
            if (!idList.isEmpty()) {
                queryBuilder.where(MessageModelDao.Properties.Id.in(idList));
            } else if (!messageIdList.isEmpty() && !clientCodeList.isEmpty()) {
                // When both key lists exist, a row matching either list is loaded.
                queryBuilder.where(queryBuilder.or(MessageModelDao.Properties.MessageId.in(messageIdList),
                        MessageModelDao.Properties.ClientCode.in(clientCodeList)));
            } else if (!messageIdList.isEmpty()) {
                queryBuilder.where(MessageModelDao.Properties.MessageId.in(messageIdList));
            } else if (!clientCodeList.isEmpty()) {
                queryBuilder.where(MessageModelDao.Properties.ClientCode.in(clientCodeList));
            } else {
                // Inputs that carry no id, messageId or clientCode make the update fail with
                // false.
                MessageLog.e(TAG, "update error: messageIdList and clientCodeList are both empty!");
                return false;
            }
            List<MessageModel> existList = queryBuilder.list();
            // When nothing matches, no write happens, yet the method still logs success and
            // returns true.
            if (existList.size() > 0) {
                for (MessageModel existMessage : existList) {
                    for (MessageModel inputMessage : messageModelList) {
                        // Inputs with status 1 are never merged. Each stored row is compared with
                        // every input, and restoreSenseableData runs once for each input that
                        // matches by id, messageId or clientCode, in input order.
                        if (inputMessage != null && inputMessage.getStatus() != 1) {
                            if ((existMessage.getId() != null && inputMessage.getId() != null
                                    && existMessage.getId().longValue() == inputMessage.getId().longValue())
                                    || (!TextUtils.isEmpty(existMessage.getMessageId())
                                    && TextUtils.equals(existMessage.getMessageId(), inputMessage.getMessageId()))
                                    || (!TextUtils.isEmpty(existMessage.getClientCode())
                                    && TextUtils.equals(existMessage.getClientCode(), inputMessage.getClientCode()))) {
                                existMessage.restoreSenseableData(inputMessage.getStoreSenseableMap());
                            }
                        }
                    }
                }
                long beginTime = MsgKitTimeUtil.getCurrentTimeStamp();
                // Rows loaded here skip hookAfterQuery, so template data already in storage still
                // starts with ENCRYPT_PREFIX and is left alone. Only template data without the
                // prefix after the merge is encrypted again.
                hookBeforeUpdate(existList);
                DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().updateInTx(existList);
                long timeCost = MsgKitTimeUtil.getCurrentTimeStamp() - beginTime;
                Map<String, String> dimensions = new HashMap<>();
                dimensions.put("type", "4");
                Map<String, Double> measure = new HashMap<>();
                measure.put("timeCost", (double) timeCost);
                measure.put("count", (double) existList.size());
                MsgMonitor.commitStat("im", "db_cost", dimensions, measure);
                MsgMonitor.commitSuccess("im", "operate_db_exception");
            }
            MessageLog.d(TAG, " update success：", ":", messageModelList.toString());
            MsgMonitor.commitSuccess("im", "operate_db_exception_new","message_update");
            return true;
        } catch (Exception e) {
            MessageLog.e(TAG, "update exception", e.getMessage(), ":", messageModelList.toString());
            MsgMonitor.commitFail("im", "operate_db_exception_new","message_update", "11", e.getMessage());
            return false;
        }
    }

    // Encrypts plain template data into a new body before it is written.
    private void hookBeforeUpdate(MessageModel message) {
        // Leaves the message unchanged, and so stored as plain text, when the provider is missing,
        // the body is null, the template data is empty or already prefixed, or encrypt returns an
        // empty string.
        if (message == null) {
            return;
        }
        EnvParamsProvider envParamsProvider = ConfigManager.getInstance().getEnvParamsProvider();
        if (envParamsProvider == null) {
            return;
        }
        ChatMessageBody body = message.getBody();
        if (body == null) {
            return;
        }
        String templateData = body.getTemplateData();
        if (TextUtils.isEmpty(templateData) || templateData.startsWith(ENCRYPT_PREFIX)) {
            return;
        }
        String encrypt = envParamsProvider.encrypt(templateData);
        if (TextUtils.isEmpty(encrypt)) {
            return;
        }
        // A new body is built so the object returned by getBody is only read. Only the eight
        // fields copied below carry over to the stored body.
        ChatMessageBody encryptedBody = new ChatMessageBody();
        encryptedBody.setTemplateData(ENCRYPT_PREFIX + encrypt);
        encryptedBody.setTemplateInfo(body.getTemplateInfo());
        encryptedBody.setTemplateType(body.getTemplateType());
        encryptedBody.setExt(body.getExt());
        encryptedBody.setLayoutData(body.getLayoutData());
        encryptedBody.setLayoutType(body.getLayoutType());
        encryptedBody.setReadStatus(body.getReadStatus());
        encryptedBody.setRemindType(body.getRemindType());

        message.setBody(encryptedBody);
    }

    /**
     * Applies the single-message hook to each element and logs the total time at error level,
     * measured with elapsedRealtime.
     */
    private void hookBeforeUpdate(List<MessageModel> messageModels) {
        if (messageModels == null || messageModels.size() == 0) {
            return;
        }
        long start = SystemClock.elapsedRealtime();
        for (MessageModel message : messageModels) {
            hookBeforeUpdate(message);
        }
        MessageLog.e(TAG, "encrypt time: ", (SystemClock.elapsedRealtime() - start));
    }

    /**
     * Decrypts in place the objects that the query returned. A templateData of ENCRYPT_PREFIX
     * followed by c is replaced by decrypt(c). Unprefixed data, a missing provider, or an empty
     * decrypt result leaves the value as it is, so the prefixed text can reach callers.
     */
    private void hookAfterQuery(List<MessageModel> messageModels) {
        if (messageModels == null || messageModels.size() == 0) {
            return;
        }
        EnvParamsProvider envParamsProvider = ConfigManager.getInstance().getEnvParamsProvider();
        if (envParamsProvider == null) {
            return;
        }
        long start = SystemClock.elapsedRealtime();
        for (MessageModel message : messageModels) {
            if (message == null) {
                continue;
            }
            ChatMessageBody body = message.getBody();
            if (body == null) {
                continue;
            }
            String templateData = body.getTemplateData();
            if (TextUtils.isEmpty(templateData) || !templateData.startsWith(ENCRYPT_PREFIX)) {
                continue;
            }
            String decrypt = envParamsProvider.decrypt(templateData.substring(ENCRYPT_PREFIX.length()));
            if (TextUtils.isEmpty(decrypt)) {
                continue;
            }
            body.setTemplateData(decrypt);
        }
        MessageLog.e(TAG, "decrypt time: ", (SystemClock.elapsedRealtime() - start));
    }

    /**
     * greenDAO writes the row key onto the entity it saved, which is the clone, so this copy is
     * how the caller's object learns its id.
     */
    private void updateMessageModelId(MessageModel input, MessageModel saved) {
        if (input != null && saved != null) {
            input.setId(saved.getId());
        }
    }

    /**
     * Pairs the lists by index and does nothing when either is null or their sizes differ.
     */
    private void updateMessageModelId(List<MessageModel> modelList, List<MessageModel> savedList) {
        if (savedList != null && modelList != null && savedList.size() == modelList.size()) {
            for (int i = 0; i < modelList.size(); ++i) {
                updateMessageModelId(modelList.get(i), savedList.get(i));
            }
        }
    }

}
