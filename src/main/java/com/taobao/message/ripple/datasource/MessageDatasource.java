/*
 * Declares the message store that push and sync code talk to, keyed by Code values and passed a
 * CallContext on every call. Most operations come in two forms: a synchronous one that returns the
 * result, and one that hands the result to a GetResultListener. It extends EventChannelSupport,
 * which supplies the postEvent call that MessagePushReceiver uses to announce new messages.
 */
package com.taobao.message.ripple.datasource;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.MessageQueryResult;
import com.taobao.message.ripple.udm.DirectionEnum;

import java.util.List;

/**
 * Implementations are fetched per account from DataSourceManager, and callers may synchronize on
 * the instance.
 */
public interface MessageDatasource extends EventChannelSupport {

    /**
     * push过来的消息，统一发给ripple去处理。
     */
    public void sendRippleMessage(List<MessageModel> items, int ration, GetResultListener<List<MessageModel>,Object> listener,
        CallContext aoContext);
    /*
    * 添加消息
    * */
    List<MessageModel> addMessages(List<MessageModel> items, int ration, CallContext aoContext);

    /*
    * 添加消息
    * */
    void addMessages(List<MessageModel> items,boolean isInit, int ration, GetResultListener<List<MessageModel>,Object> listener, CallContext aoContext);

    /*
    * 添加消息
    * */
    boolean addMessages(List<MessageModel> items,boolean isInit, int ration, CallContext aoContext);

    /*
     * 更新消息
     * */
    boolean replaceMessages(List<MessageModel> items, CallContext aoContext);

    /*
     * 更新消息
     * */
    boolean updateMessageItems(List<MessageModel> items, CallContext aoContext);

    /*
     * 根据code删除消息
     * */
    boolean deleteMessagesByCodeList(List<Code> items, CallContext aoContext);

    /**
     * Listener form of the code-list lookup; results go to the listener instead of being returned.
     */
    public void getMessagesWithCodeList(List<Code> codeList, GetResultListener<List<MessageModel>,Object> listener, CallContext mCallContext);

    /*
      * 获取消息
     * */
    List<MessageModel> getMessagesWithCodeList(List<Code> items, CallContext aoContext);

    /*
    * 获取消息
    * */
    MessageQueryResult getMessages(Code code, MessageModel baseItem, DirectionEnum directionEnum, int limit, CallContext aoContext);

    /**
     * Listener form of the paged query; it delivers a MessageQueryResult, whose segment times stay
     * at -1 unless they are set.
     */
    void getMessages(Code code, MessageModel baseItem, DirectionEnum directionEnum, int limit, GetResultListener<MessageQueryResult,Object> listener,CallContext aoContext);
    /*
     * 更新消息
     * */
    void updateMessages(List<ChangedRecoder> items, GetResultListener listener, CallContext aoContext);
    /**
     * Synchronous form of the ChangedRecoder update above; it returns a boolean, while the
     * listener form takes a raw-typed GetResultListener.
     */
    boolean updateMessages(List<ChangedRecoder> items, CallContext aoContext);
    /*
     * 获取未读消息
     * */
    void getUnReadMessageByCode(Code code, GetResultListener<List<MessageModel>,Object> listener, CallContext aoContext);
}
