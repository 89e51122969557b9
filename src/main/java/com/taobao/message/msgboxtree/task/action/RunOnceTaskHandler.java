/*
 * Lets a task chain pass this point only once per target for each execute context's store. The
 * first call records a flag under IS_RUN_ONCE and continues the chain with executeContext.next,
 * forwarding every callback to the caller's observer; any later call for that target completes at
 * once with no data.
 */
package com.taobao.message.msgboxtree.task.action;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;

public class RunOnceTaskHandler implements TaskHandler {
    public static final String IS_RUN_ONCE = "isRunOnce";
    @Override public void execute(Task task, TaskObserver observer, ExecuteContext executeContext, CallContext callContext) {

            // An absent entry reads as null and counts as not yet run.
            Boolean isRunOnce = (Boolean)executeContext.getStore().get(task.getTarget(), IS_RUN_ONCE);
            if(isRunOnce != null && isRunOnce){
                if(observer!=null){
                    observer.onCompleted();
                }
            }else {
                // The flag is set before next runs, so a nested or later call for the same target
                // in this store skips the chain even if this run fails.
                executeContext.getStore().put(task.getTarget(), IS_RUN_ONCE, true);
                // Wraps the caller's observer so a null observer is tolerated for each of the
                // three callbacks.
                executeContext.next(new TaskObserver() {
                    @Override public void onCompleted() {
                        if(observer !=null){
                            observer.onCompleted();
                        }
                    }

                    @Override
                    public void onData(Object data, DataInfo dataInfo) {
                        if(observer!=null)
                            observer.onData(data, dataInfo);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object reserve) {
                        if(observer!=null) {
                            observer.onError(errorCode, errorMsg, reserve);
                        }
                    }
                });
            }
    }
}
