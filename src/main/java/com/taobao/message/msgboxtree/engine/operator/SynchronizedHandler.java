/*
 * Serialises a task chain through this handler. execute takes the lock before passing control down
 * the chain and releases it only when the downstream work completes or fails. Another thread
 * entering execute on the same instance therefore blocks until then.
 */
package com.taobao.message.msgboxtree.engine.operator;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.SafeTaskObserver;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;

import java.util.concurrent.locks.ReentrantLock;

public class SynchronizedHandler implements TaskHandler {

    public final static String TAG = "SynchronizedHandler";
    /**
     * Lock
     */
    public ReentrantLock mLock = new ReentrantLock();

    @Override
    public void execute(Task task, final TaskObserver taskObserver, final ExecuteContext executeContext, CallContext callContext) {
        mLock.lock();
        // Only the two terminal callbacks unlock. onData forwards unchanged while the lock stays
        // held.
        TaskObserver nextTaskObserver = new SafeTaskObserver(taskObserver) {
            @Override
            public void onCompleted() {
                // Unlocking before forwarding means the lock is already free when downstream
                // observers react.
                mLock.unlock();
                super.onCompleted();
            }

            @Override
            public void onData(Object data, DataInfo other) {
                super.onData(data, other);
            }

            @Override
            public void onError(String code, String msg, Object info) {
                mLock.unlock();
                super.onError(code, msg, info);
            }

        };
        executeContext.next(nextTaskObserver);
    }
}
