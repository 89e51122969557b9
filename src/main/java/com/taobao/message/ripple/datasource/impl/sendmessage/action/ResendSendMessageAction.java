/*
 * Resends messages that already exist in the local database: the incoming models give only their
 * message codes, the stored rows are loaded by client code, set to status 11 and parsed into the
 * list the base action sends. saveLocalData copies id, create time and status from the stored row
 * with the same client code onto each parsed model and writes them in one batch. prepareMessage
 * must run first, because it fills the index saveLocalData reads.
 */
package com.taobao.message.ripple.datasource.impl.sendmessage.action;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.orm_common.model.MessageModelDao;
import com.taobao.message.ripple.datasource.MessageDatasource;
import com.taobao.message.ripple.db.dao.MessageDaoWrapper;
import com.taobao.message.ripple.udm.condition.AbsConditionSet;
import com.taobao.message.ripple.udm.condition.OperatorCondition;
import com.taobao.message.ripple.udm.condition.OperatorEnum;
import com.taobao.message.ripple.udm.condition.OrCondition;
import com.taobao.message.ripple.utils.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class ResendSendMessageAction extends AbsSendMessageAction {

    public MessageDatasource messageDatasource;
    /**
     * Last query result; the parse step reads it after the status update.
     */
    public List<MessageModel> localMessageModels;
    /**
     * Hides the base class field of the same name; filled in prepareMessage and read in
     * saveLocalData, while the base callback uses its own map.
     */
    public Map<String, MessageModel> messageModelIndex;

    public ResendSendMessageAction(MessageDaoWrapper messageDao, MessageDatasource messageDatasource) {
        super(messageDao);
        this.messageDatasource = messageDatasource;
        messageModelIndex = new HashMap<>();
    }

    @Override
    public List<MessageModel> prepareMessage(List<MessageModel> messages, GetResultListener<List<MessageModel>, Object> getResultListener, CallContext context) {
        // query by messageCode
        List<Code> codes = new ArrayList<>();
        // Only the message code of each incoming model is used.
        for (MessageModel messageModel : messages) {
            codes.add(messageModel.getMessageCode());
        }
        // queryMessage returns null when a code lacks a client id and throws when the row count
        // differs from the code count; only the null case reaches the listener below.
        List<MessageModel> messageModels = queryMessage(codes, context);
        localMessageModels = messageModels;

        // if messageModels not exist return null
        if (messageModels == null) {
            if (getResultListener != null) {
                getResultListener.onError("-1", "message reSend Error", context);
            }
            return null;
        }
        // update localMessageModels status and index
        for (MessageModel messageModel : messageModels) {
            // Status 11 set here is copied onto the parsed models in saveLocalData, so it is the
            // status first written for the resend.
            messageModel.setStatus(11);
            messageModelIndex.put(messageModel.getClientCode(), messageModel);
        }
        // parse messageModels
        return MessageUtils.listParseMessageModel(localMessageModels);
    }

    @Override
    public List<MessageModel> saveLocalData(List<MessageModel> messages, GetResultListener<List<MessageModel>, Object> getResultListener, CallContext context) {
        // update message model
        for (MessageModel messageModel : messages) {
            // Example: a parsed model with client code c1 takes id, create time and status 11 from
            // the stored row indexed under c1, so the replaced model carries that row's id.
            MessageModel localMessageModel = messageModelIndex.get(messageModel.getClientCode());
            if (localMessageModel != null) {
                messageModel.setId(localMessageModel.getId());
                messageModel.setCreateTime(localMessageModel.getCreateTime());
                messageModel.setStatus(localMessageModel.getStatus());
            } else {
                // A missing match throws only in debug builds; in release the model is written
                // with the values it already has.
                if (Env.isDebug()){
                    throw new IllegalStateException("messageModelIndex not exist = " + messageModel.getClientCode());
                }
            }
        }
        // save message model
        if (!messageDao.replaceBatch(messages, context)) {
            return null;
        }
        return messages;
    }

    /**
     * Query messages from DB; throws unless the result size equals the code size
     *
     * @param codes message code
     */
    private List<MessageModel> queryMessage(List<Code> codes, CallContext context) {
        // The conditions are ORed, one equality on client code for each message code.
        AbsConditionSet cs = new OrCondition();
        for (Code code : codes) {
            String clientId = MessageCodeConverter.getClientId(code);
            // One code without a client id aborts the whole query with null.
            if (TextUtils.isEmpty(clientId)) {
                return null;
            }
            OperatorCondition condition = new OperatorCondition(MessageModelDao.Properties.ClientCode, OperatorEnum.EQUAL, clientId);
            cs.addCondition(condition);
        }

        List<MessageModel> messageModels = messageDao.queryByCondition(cs, -1, context);
        // Example: three codes where one client code has no stored row return two rows, so the
        // size check throws.
        if (messageModels == null || messageModels.isEmpty() || messageModels.size() != codes.size()) {
            throw new IllegalStateException("messageModels = " + messageModels + "; code = " + codes);
        }
        return messageModels;
    }
}
