/*
 * Builds one query condition matching stored messages for a list of message codes. Each code adds
 * one branch to an OR. A code with a message id matches on messageId. A code with only a client id
 * matches on clientCode, and the status must be 11, 12 or 13. Codes with neither id add nothing,
 * so an empty or all-blank list yields an OR with no branches.
 */
package com.taobao.message.ripple.datasource.impl;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.orm_common.model.MessageModelDao;
import com.taobao.message.ripple.udm.condition.AbsConditionSet;
import com.taobao.message.ripple.udm.condition.AndCondition;
import com.taobao.message.ripple.udm.condition.Condition;
import com.taobao.message.ripple.udm.condition.OperatorCondition;
import com.taobao.message.ripple.udm.condition.OperatorEnum;
import com.taobao.message.ripple.udm.condition.OrCondition;

import java.util.ArrayList;
import java.util.List;

public class MessageCodeConditionBuilder {
    public static Condition buildByCodeList(List<Code> codes){
        Condition orCondition = new OrCondition();
        // Example: codes with message id "a" and with only client id "c" give OR(messageId = a,
        // AND(clientCode = c, status in 11, 12, 13)).
        for (Code code :codes){

            String msgId = MessageCodeConverter.getMessageId(code);
            String clientCode = MessageCodeConverter.getClientId(code);
            Condition condition = null;
            if (TextUtils.isEmpty(msgId) && TextUtils.isEmpty(clientCode))
                continue;

            // The message id takes precedence; the client id is used only when no message id
            // exists.
            if (!TextUtils.isEmpty(msgId)){
                condition = getMsgIdCondition(msgId);
            }else if (!TextUtils.isEmpty(clientCode)){
                condition = getClientCodeAndStatusCondition(clientCode);
            }

            orCondition.addCondition(condition);
        }
        return orCondition;
    }

    /**
     * Messages whose code is null are left out before delegating to buildByCodeList.
     */
    public static Condition buildByMessageList(List<MessageModel> messages) {
        List<Code> codes = new ArrayList<>();
        for (MessageModel messageModel : messages) {
            if (messageModel.getMessageCode() != null)
                codes.add(messageModel.getMessageCode());
        }

        return buildByCodeList(codes);
    }

    /**
     * Client ids alone match only rows in status 11, 12 or 13, combined by AND with the clientCode
     * equality.
     */
    public static Condition getClientCodeAndStatusCondition(String clientCode) {
        Condition condition;
        Condition conClientCode = new OperatorCondition(MessageModelDao.Properties.ClientCode , OperatorEnum.EQUAL , clientCode);
        AbsConditionSet statusCondition = new OrCondition();
        ((OrCondition) statusCondition).addCondition(
                new OperatorCondition(MessageModelDao.Properties.Status, OperatorEnum.EQUAL, 11),
                new OperatorCondition(MessageModelDao.Properties.Status, OperatorEnum.EQUAL, 12),
                new OperatorCondition(MessageModelDao.Properties.Status, OperatorEnum.EQUAL, 13)
        );
        condition = new AndCondition();
        ((AndCondition)condition).addCondition(conClientCode, statusCondition);
        return condition;
    }

    public static  Condition getMsgIdCondition(String msgId) {
        return new OperatorCondition(MessageModelDao.Properties.MessageId , OperatorEnum.EQUAL , msgId);
    }
}
