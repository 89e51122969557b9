/*
 * Holds one process-wide registry that maps a template type to the hook run around saving and
 * sending messages of that type, which the send action looks up by the batch's template type.
 * getInstance creates the single instance lazily with double-checked locking on the volatile
 * field. Lookup and registration go straight to the SparseArray, so registering a type again
 * replaces its hook and an unregistered type yields null.
 */
package com.taobao.message.ripple.datasource.impl.sendmessage;

import android.util.SparseArray;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.orm_common.model.MessageModel;

import java.util.List;

@SuppressWarnings("unchecked")
public final class RippleMessageSendHookManager {

    public SparseArray<ISendMessageHook<List<MessageModel>, CallContext>> sendMessageHooks = new SparseArray<>();

    public static RippleMessageSendHookManager getInstance(){
        if(instance == null){
            synchronized (RippleMessageSendHookManager.class){
                if(instance == null){
                    instance = new RippleMessageSendHookManager();
                }
            }
        }
        return instance;
    }

    public static volatile RippleMessageSendHookManager instance;

    public ISendMessageHook<List<MessageModel>, CallContext> getSendMessageHook(Integer templateType){
        return sendMessageHooks.get(templateType);
    }

    public void registerSendMessageHook(Integer templateType, ISendMessageHook<List<MessageModel>, CallContext> hook){
        sendMessageHooks.put(templateType, hook);
    }
}
