/*
 * Holds a chain type, an input payload and a CallContext, filled by the obtain factories through
 * private setters. The executor uses the type to pick a handler chain, and each handler receives
 * the task itself. A missing CallContext is fatal in debug builds and only logged otherwise.
 */
package com.alibaba.global.message.ripple.executor;

import com.alibaba.global.message.kit.Env;
import com.taobao.message.kit.util.MessageLog;

/**
 * 任务定义
 *
 */

public class Task<T> {
    public int mType;

    public T mData;
    //每次接口调用，context都会伴随Task从发起到获取数据结束完毕
    public CallContext callContext;

    /**
     * Passes null data and, through the two-argument form, a null CallContext. In debug builds
     * this overload and the next therefore always throw; otherwise they log the error and return a
     * task whose context is null.
     */
    public static Task obtain(int type) {
        return obtain(type,null);
    }

    public static <T> Task<T> obtain(int type,T data) {
        return obtain(type,data,null);
    }

    public static <T> Task<T> obtain(int type,T data,CallContext callContext) {
        if (callContext == null) {
            if (Env.isDebug()) {
                throw new IllegalStateException("callContext should not be null");
            } else {
                MessageLog.e("ChainExecutor", "callContext should not be null");
            }
        }
        Task<T> task = new Task<>();
        task.setType(type);
        task.setData(data);
        task.setCallContext(callContext);
        return task;
    }

    private void setCallContext(CallContext callContext) {
        this.callContext = callContext;
    }

    private Task setData(T data) {
        mData = data;
        return this;
    }

    private Task setType(int type) {
        mType = type;
        return this;
    }

    public CallContext getCallContext() {
        return callContext;
    }

    public T getData() {
        return mData;
    }

    public int getType(){
        return mType;
    }

    /**
     * Identity equality matches Object's identity hashCode, so two tasks with equal type and data
     * are still distinct.
     */
    @Override
    public boolean equals(Object obj) {
        return (this == obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Task{");
        builder.append("mType=");
        builder.append(mType);
        builder.append(", mData=");
        builder.append(mData);
        builder.append(", hashCode=");
        // Included so that tasks with equal type and data can be told apart in logs.
        builder.append(this.hashCode());
        builder.append("\'");
        builder.append("}");

        return builder.toString();
    }
}
