/*
 * Decorates an observer with debug logging. When TreeExecutorImpl.TRACE_LOG_SWITCH is on, each
 * callback writes a pipe-separated line of traceId, contextHash, task hash, event, target display
 * name, task type and task text. It then hands off to SafeTaskObserver, which drops calls after
 * completion or error.
 */
package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.kit.util.MessageLog;

public class LogObserver<T> extends SafeTaskObserver<T> {
    public String logTag;
    public Task task;
    public int contextHash;
    public int traceId;

    public LogObserver(String logTag, int traceId, int contextHash, Task task, TaskObserver observer) {
        super(observer);
        this.logTag = logTag;
        this.task = task;
        this.contextHash = contextHash;
        this.traceId = traceId;
    }

    @Override
    public void onCompleted() {
        // With logging on, the task and its target must be non-null since both are dereferenced.
        if(TreeExecutorImpl.TRACE_LOG_SWITCH) {
            MessageLog.d(logTag, "" + traceId + "|" + contextHash + "|" + task.hashCode() + "|completed|" + task.getTarget().toDisplayName() + "|" + task.getType() + "|" + task.toString());
        }
        // Logging comes first, so a call that SafeTaskObserver then drops or throws on is still
        // logged.
        super.onCompleted();
    }

    @Override
    public void onData(T data, DataInfo dataInfo) {
        if(TreeExecutorImpl.TRACE_LOG_SWITCH) {
            // Null data or dataInfo is written as "null"; otherwise their full toString goes into
            // the line.
            MessageLog.d(logTag, "" + traceId + "|" + contextHash + "|" + task.hashCode() + "|data" + "|" + task.getTarget().toDisplayName() + "|" + task.getType() + "|" + task.toString() + "|" + (data == null ? "null" : data.toString()) + "|" + (dataInfo == null ? "null" : dataInfo.toString()));
        }
        super.onData(data, dataInfo);
    }

    @Override
    public void onError(String code, String msg, Object obj) {
        if(TreeExecutorImpl.TRACE_LOG_SWITCH) {
            MessageLog.d(logTag, "" + traceId + "|" + contextHash + "|" + task.hashCode() + "|error|" + task.getTarget().toDisplayName() + "|" + task.getType() + "|" + task.toString() + "|" + code + "|" + msg);
        }
        super.onError(code, msg, obj);
    }
}
