/*
 * Makes several asynchronous sub-steps report to one observer as a single step. Each increment()
 * registers a pending step, and each onCompleted or onError decrements the count. The wrapped
 * observer is called once the count falls below zero, with an error if any step failed.
 */
package com.taobao.message.msgboxtree.engine.helper;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;

public class CountDownProcessObserver<T> extends ProcessObserver<T> {

    public volatile int count = 0;
    public boolean hasError = false;
    public String errCode;
    public String errMsg;
    public Object errObj;

    public CountDownProcessObserver(Task task, TaskObserver taskObserver, ExecuteContext executeContext, CallContext callContext) {
        super(task, taskObserver, executeContext, callContext);
    }

    /**
     * The observer fires one step past zero, so after two increments the third callback (2→1→0→-1)
     * forwards. If several steps failed, the last recorded error is the one reported.
     */
    private synchronized void decrement() {
        --count;
        if (count < 0 && getObserver() != null) {
            if (hasError) {
                super.onError(errCode, errMsg, errObj);
            } else {
                super.onCompleted();
            }
        }
    }

    public synchronized void increment() {
        ++count;
    }

    @Override
    public synchronized void onCompleted() {
        decrement();
    }

    @Override
    public synchronized void onError(String code, String msg, Object obj) {
        hasError = true;
        this.errCode = code;
        this.errMsg = msg;
        this.errObj = obj;
        decrement();
    }
}
