/*
 * Carries the state shared across one full execution: a trace id, the observer of the first task,
 * and whether this is the first run (ChainBuilder reads it to skip onlyFirst handlers). It also
 * holds a stack of trace items, a queue of pending runnables and a list of recorded operations.
 * The queue and recorder list come from the caller, so several instances can share them.
 */
package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.code.Code;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.BlockingQueue;

public class FullExecuteInfo {
    public int traceId;
    public TaskObserver firstObserver;
    public boolean firstFlag = true;
    public Stack<TraceItem> trace = new Stack<>();
    public BlockingQueue<Runnable> runnableQueue;
    /**
     * Both constructors replace this initial list with their argument, which may be null.
     */
    public List<OperationRecorder> operationRecorderList = new ArrayList<>();

    /**
     * One trace frame: which handler ran which task type on which target. taskHash matches the
     * task hash that LogObserver writes.
     */
    public static class TraceItem{
        public String handleName;
        public Code target;
        public int taskType;
        public int taskHash;

        public TraceItem(String handleName, int taskType, Code target, int taskHash) {
            this.handleName = handleName;
            this.taskType = taskType;
            this.target = target;
            this.taskHash = taskHash;
        }
    }

    /**
     * Pairs an operation name and its data with the trace item it happened under.
     */
    public static class OperationRecorder{
        public TraceItem traceItem;
        public String op;
        public Object data;
    }

    public FullExecuteInfo(boolean first, TaskObserver firstObserver, BlockingQueue<Runnable> runnableQueue, List<OperationRecorder> operationRecorderList) {
        this.firstFlag = first;
        this.firstObserver = firstObserver;
        this.runnableQueue = runnableQueue;
        // Without a given id, the identity hash of this object serves as the trace id, since
        // hashCode is not overridden here.
        this.traceId = this.hashCode();
        this.operationRecorderList = operationRecorderList;
    }

    /**
     * Takes an explicit traceId so several instances can log under the same id.
     */
    public FullExecuteInfo(int traceId, boolean first, TaskObserver firstObserver, BlockingQueue<Runnable> runnableQueue, List<OperationRecorder> operationRecorderList) {
        this.firstFlag = first;
        this.firstObserver = firstObserver;
        this.runnableQueue = runnableQueue;
        this.traceId = traceId;
        this.operationRecorderList = operationRecorderList;
    }

    public boolean isFirstFlag() {
        return firstFlag;
    }

    public int getTraceId() {
        return traceId;
    }

    public TaskObserver getFirstObserver() {
        return firstObserver;
    }

    public Stack<TraceItem> getTraceStack() {
        return trace;
    }

    public BlockingQueue<Runnable> getRunnableQueue() {
        return runnableQueue;
    }

    public List<OperationRecorder> getOperationRecorderList() {
        return operationRecorderList;
    }
}
