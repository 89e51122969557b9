/*
 * Runs the next handler in the context first and keeps the value it emits. It then dispatches the
 * original task along the tree and merges each dispatched result with that value. On completion a
 * BaseDispatcher is built: its getTask delegates to dispatch, and its SingleMerger calls merge
 * with the stored value. Each merged output passes through mergeFinishAction before it reaches the
 * caller's observer, and errors from either stage are forwarded to that observer.
 */
package com.taobao.message.msgboxtree.engine.operator;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.SafeTaskObserver;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.dispatch.BaseDispatcher;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.util.Pair;

import g.q.i.a.g.d_2;

/**
 * Task content data must have type of single entity.
 */
public abstract class ValueDispatchMergeHandler<TD, CD, V> implements TaskHandler<TD, CD> {

    static {
        d_2.a(1356309107);
        d_2.a(-1518262428);
    }

    @Override
    public void execute(final Task<TD> task, final TaskObserver<CD> observer, final ExecuteContext context, final CallContext callContext) {
        context.next(new SafeTaskObserver<CD, Object>(observer) {
            // Only the last emitted value is kept, since each onData overwrites it. It stays null
            // if the next handler emits nothing, and merge then receives null.
            public Object value = null;

            @Override
            public void onData(Object data, DataInfo dataInfo) {
                value = data;
            }

            @Override
            public void onCompleted() {
                // The dispatcher is created only after the next handler completes, so by the time
                // merge or mergeFinishAction read value it holds the final emission.
                new BaseDispatcher<TD, CD>() {
                    @Override
                    public Merger<CD> getMerger(Task task) {
                        return new SingleMerger<CD>() {
                            @Override
                            public Pair<CD, DataInfo> merge(Object data, DataInfo dataInfo, CD old, DataInfo oldInfo) {
                                return ValueDispatchMergeHandler.this.merge((V) value, data, dataInfo, old, oldInfo);
                            }
                        };
                    }

                    @Override
                    public Task getTask(Task<TD> task, Node node) {
                        return dispatch(task, node);
                    }
                }.execute(task, new SafeTaskObserver<CD, Object>(observer) {
                    @Override
                    public void onData(Object data, DataInfo dataInfo) {
                        Pair<CD, DataInfo> mergeResult = mergeFinishAction(task, (V) value, (CD) data, dataInfo);
                        super.onData(mergeResult.first, mergeResult.second);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object obj) {
                        super.onError(errorCode, errorMsg, obj);
                    }
                }, context, callContext);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object obj) {
                super.onError(errorCode, errorMsg, obj);
            }
        });
    }

    /**
     * By default the merged data and info pass through unchanged; an override can reshape the
     * final result using the task and the stored value.
     */
    public Pair<CD, DataInfo> mergeFinishAction(Task<TD> task, V value, CD data, DataInfo dataInfo) {
        return new Pair<CD, DataInfo>(data, dataInfo);
    }

    public abstract Task dispatch(Task<TD> task, Node node);

    /**
     * Receives the stored value, the new data with its info, and the previous merged state as
     * supplied by SingleMerger, and returns the pair that replaces that state.
     */
    public abstract Pair<CD, DataInfo> merge(V value, Object data, DataInfo dataInfo, CD old, DataInfo oldInfo);
}
