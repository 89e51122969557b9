/*
 * Builds the handler list for a task's type from the ChainBuilder and walks it with one Chain
 * object per run. Every access to the builder locks on the builder itself, both for configuring
 * and for building, so setHandlerList may be called while other tasks execute. A top-level execute
 * creates a fresh FullExecuteInfo and store. Nested invokes reuse them, so handlers of a sub-task
 * see the same shared values and the same recorder list.
 */
package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.engine.check.TaskCheckable;
import com.taobao.message.msgboxtree.tree.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a task through the handler chain registered for its type. Each handler gets an
 * ExecuteContext whose next() runs the following handler on the same task (past the last one the
 * observer completes), and whose invoke() runs another task through its own chain within the
 * same execution, sharing the execution's store. A handler that declines the task or its target
 * node (TaskCheckable, NodeCheckable) is skipped.
 */
public class TreeExecutorImpl implements TreeExecutor {
    public static final String TAG = "TreeExecutorImpl";
    /**
     * Global switch for debug logging of each handler run; off by default.
     */
    public static boolean TRACE_LOG_SWITCH = false;

    public String mIdentifier;
    public boolean mAsync;
    public ChainBuilder mChainBuilder = new ChainBuilder();

    public TreeExecutorImpl(String identifier, boolean async) {
        this.mIdentifier = identifier;
        this.mAsync = async;
    }

    @Override
    public void setHandlerList(int type, java.util.Map<TaskHandler, Config> configMap, List<TaskHandler> list) {
        synchronized (mChainBuilder) {
            mChainBuilder.setHandlerList(type, configMap, list);
        }
    }

    @Override
    public <T> void execute(Task task, TaskObserver<T> observer, CallContext callContext) {
        // The top-level run gets a new recorder list and a new store, so it shares nothing with
        // other top-level executions.
        FullExecuteInfo info = new FullExecuteInfo(true, observer, null, new ArrayList<FullExecuteInfo.OperationRecorder>());
        run(task, observer, callContext, info, new ExecutorStoreImpl());
    }

    public void run(Task task, TaskObserver observer, CallContext callContext, FullExecuteInfo info, ExecuteStore store) {
        List<TaskHandler> handlers;
        synchronized (mChainBuilder) {
            // A type with no configured list yields null without calling the builder, and the
            // check below reports it as an error.
            handlers = mChainBuilder.mListMap.get(task.getType()) == null ? null : mChainBuilder.builder(task.getType(), info);
        }
        if (handlers == null) {
            MessageLog.e(TAG, "no handler chain for task type ", task.getType());
            if (observer != null) {
                // The observer gets code 10013 and neither data nor onCompleted.
                observer.onError("10013", "no handler for task type " + task.getType(), null);
            }
            return;
        }
        // Starts at index 0; the chain goes on only when a handler calls next on its context.
        new Chain(handlers, task, callContext, info, store).proceed(0, observer);
    }

    public class Chain {
        public final List<TaskHandler> handlers;
        public final Task task;
        public final CallContext callContext;
        public final FullExecuteInfo info;
        public final ExecuteStore store;

        public Chain(List<TaskHandler> handlers, Task task, CallContext callContext, FullExecuteInfo info, ExecuteStore store) {
            this.handlers = handlers;
            this.task = task;
            this.callContext = callContext;
            this.info = info;
            this.store = store;
        }

        /**
         * A TaskCheckable handler must accept the task. A NodeCheckable handler also needs the
         * target node to exist in the task's tree, so a task without a tree or target skips every
         * NodeCheckable handler.
         */
        public boolean accepts(TaskHandler handler) {
            if (handler instanceof TaskCheckable && !((TaskCheckable) handler).check(task)) {
                return false;
            }
            if (handler instanceof NodeCheckable) {
                Node node = task.getTree() == null || task.getTarget() == null ? null : task.getTree().getNode(task.getTarget());
                return node != null && ((NodeCheckable) handler).check(node, task);
            }
            return true;
        }

        public void proceed(int index, final TaskObserver observer) {
            int i = index;
            // Declined handlers are stepped over. With handlers A, B and C where B declines, next
            // from A runs C.
            while (i < handlers.size() && !accepts(handlers.get(i))) {
                i++;
            }
            // Past the end, the observer given to this step completes. That is the observer the
            // last handler passed to next, or the caller's own when no handler accepts the task.
            if (i >= handlers.size()) {
                if (observer != null) {
                    observer.onCompleted();
                }
                return;
            }
            // next resumes right after this handler; handlers skipped before it are not
            // reconsidered.
            final int current = i;
            TaskHandler handler = handlers.get(current);
            if (TRACE_LOG_SWITCH) {
                MessageLog.d(TAG, "run ", handler.getClass().getSimpleName(), " for ", task);
            }
            ExecuteContext context = new ExecuteContext() {
                @Override
                public void next(TaskObserver nextObserver) {
                    proceed(current + 1, nextObserver);
                }

                @Override
                public <T> void invoke(Task subTask, TaskObserver<T> subObserver, CallContext subCallContext) {
                    // A sub-task without a tree gets a copy bound to this task's tree, keeping its
                    // id, so NodeCheckable handlers in its chain can find its target node.
                    if (subTask.getTree() == null) {
                        Task withTree = Task.obtain(subTask.getType(), task.getTree(), subTask.getTarget(), subTask.getData());
                        withTree.setTaskId(subTask.getTaskId());
                        subTask = withTree;
                    }
                    // The sub-run keeps the parent's trace id, first observer, runnable queue and
                    // recorder list. The flag that a top-level run sets to true is false here.
                    FullExecuteInfo subInfo = new FullExecuteInfo(info.getTraceId(), false, info.getFirstObserver(),
                            info.getRunnableQueue(), info.getOperationRecorderList());
                    // A null sub call context falls back to the parent's. The store is passed on
                    // unchanged, so values put by either chain are seen by both.
                    run(subTask, subObserver, subCallContext == null ? callContext : subCallContext, subInfo, store);
                }

                @Override
                public ExecuteStore getStore() {
                    return store;
                }
            };
            // Only a RuntimeException thrown while execute runs is caught here and reported with
            // code 10014. Failures inside callbacks that a handler triggers later, after execute
            // has returned, do not pass through this block.
            try {
                handler.execute(task, observer, context, callContext);
            } catch (RuntimeException e) {
                MessageLog.e(TAG, e, "handler failed: ", handler.getClass().getName());
                if (observer != null) {
                    observer.onError("10014", String.valueOf(e), null);
                }
            }
        }
    }
}
