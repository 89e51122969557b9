/*
 * Keeps one message summary transform per integer business type in a static SparseArray.
 * Registering a type again replaces its transform, and looking up an unregistered type returns
 * null.
 */
package com.taobao.message.ripple;

import android.util.SparseArray;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.orm_common.model.MessageModel;

/**
 * 用于注册消息摘要hook的Manager
 *
 */
public class RippleMessageSummaryManager {
    public static SparseArray<IMessageSummaryTransform<MessageModel, CallContext>> messageSummaryHooks = new SparseArray<>();

    /**
     * bizType is unboxed to int, so a null key throws NullPointerException.
     */
    public static IMessageSummaryTransform<MessageModel, CallContext> getMessageSummaryTransform(Integer bizType) {
        return messageSummaryHooks.get(bizType);
    }

    public static void registerMessageSummaryTansform(Integer bizType, IMessageSummaryTransform<MessageModel, CallContext> messageSummaryTransform) {
        messageSummaryHooks.put(bizType, messageSummaryTransform);
    }

}
