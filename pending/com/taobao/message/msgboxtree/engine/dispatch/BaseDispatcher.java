/*
 * Fans one task out to the child nodes of its target and merges their answers into one observer.
 * execute builds a child task for each node through the subclass's getTask and creates a Merger
 * sized to the number of child tasks. It invokes each child through the ExecuteContext with an
 * observer that forwards callbacks to the merger while locking on it. The BaseMerger family counts
 * finished children; once all have completed or failed, it reports the collected data and then
 * either completion or a combined error.
 */
package com.taobao.message.msgboxtree.engine.dispatch;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.result.Result;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.util.Pair;

import g.q.i.a.g.d_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *
 * @param <TD> 输入的data类
 * @param <CD> 原子结点的返回值
 */

public abstract class BaseDispatcher<TD, CD> {

    static {
        d_2.a(-430603860);
    }

    public final void execute(Task<TD> task, final TaskObserver<CD> observer, ExecuteContext context, CallContext callContext) {
        List<Node> list = getNodeList(task);

        // With no children, the observer is told it has completed without receiving any data,
        // after the onEmptyTask hook runs.
        if (list == null || list.isEmpty()) {
            onEmptyTask();
            if (observer != null) {
                observer.onCompleted();
            }
            return;
        }


        // Nodes for which getTask returns null are left out; each child task carries the parent's
        // task ID.
        Map<Node, Task> taskMap = new HashMap<>();
        Task childTask = null;
        for (Node node : list) {
            childTask = getTask(task, node);
            if (childTask != null) {
                if (task != null) {
                    childTask.setTaskId(task.getTaskId());
                }
                taskMap.put(node, childTask);
            }
        }

        // Same outcome as an empty child list, reached when getTask returned null for every node.
        if (taskMap.isEmpty()) {
            onEmptyTask();

            if (observer != null) {
                observer.onCompleted();
            }

            return;
        }

        final Merger merger = getMerger(task);
        // Sized by taskMap rather than by list, so skipped nodes are not waited for.
        merger.onCreate(taskMap.size(), observer);
        // Walks the list again rather than the map, so children are invoked in node order.
        for (final Node node : list) {
            final Task t = taskMap.get(node);
            if (t == null) {
                continue;
            }

            TaskObserver taskObserver = new TaskObserver() {
                @Override
                public void onData(Object data, DataInfo dataInfo) {
                    // Children may report from different threads; locking on the merger serialises
                    // all of its callbacks, including the lazy errorDetailMap set-up.
                    synchronized (merger) {
                        merger.onChildData(node, t, data, dataInfo);
                    }
                }

                @Override
                public void onError(String code, String message, Object data) {
                    synchronized (merger) {
                        merger.onChildError(node, t, code, message, data);
                    }
                }

                @Override
                public void onCompleted() {
                    synchronized (merger) {
                        merger.onChildCompleted(node, t);
                    }
                }
            };

            context.invoke(t, taskObserver, callContext);
        }
    }

    public Merger<CD> getMerger(Task task) {
        Merger result = new ListMerger();
        return result;
    }

    /**
     * 获取目标结点的子结点
     */
    public List<Node> getNodeList(Task<TD> task) {
        Code code = task.getTarget();
        return task.getTree().listChildNode(code);
    }

    /**
     * Returns the task for one child node, or null to leave that node out.
     */
    public abstract Task getTask(Task<TD> parentTask, Node node);

    public void onEmptyTask() {

    }

    /**
     * 负责结果合并
     *
     * @param <CD> 输出
     */
    public static interface Merger<CD> {
        void onCreate(int totalCount, TaskObserver<CD> observer);

        void onChildData(Node node, Task task, Object output, DataInfo dataInfo);

        void onChildError(Node node, Task task, String code, String message, Object output);

        void onChildCompleted(Node node, Task task);
    }

    /**
     * distSize counts outstanding children; onChildCompleted and onChildError each decrement it,
     * while data does not. With 3 children, two completions and one error take it 3→2→1→0, and at
     * 0 onCompleted reports error "10008" carrying errorDetailMap.
     */
    public static abstract class BaseMerger<R> implements Merger<R> {

        public volatile AtomicInteger distSize;

        public TaskObserver<R> resultListener = null;

        /**
         * Keyed by child task, holding each failure's code, message and data; created on the first
         * error.
         */
        public Map<Task, Result> errorDetailMap;

        public volatile boolean errorFlag = false;

        static {
            d_2.a(493334403);
            d_2.a(2088479058);
        }

        /**
         * Reports only once the count reaches zero and an observer was registered.
         */
        private void checkState(int count) {
            if (count <= 0) {
                if (resultListener != null) {
                    onCompleted();
                }
            }
        }

        public TaskObserver<R> getResultObserver() {
            return resultListener;
        }

        @Override
        public void onChildCompleted(Node node, Task task) {
            int count = distSize.decrementAndGet();
            checkState(count);
        }

        @Override
        public void onChildError(Node node, Task task, String code, String message, Object data) {
            int count = distSize.decrementAndGet();

            if (errorDetailMap == null) {
                errorDetailMap = new ConcurrentHashMap<>(4);
            }

            errorDetailMap.put(task, Result.obtain(code, message, data));
            errorFlag = true;

            checkState(count);
        }

        /**
         * Any child failure turns the overall result into a single onError instead of onCompleted.
         */
        public void onCompleted() {
            if (errorFlag && resultListener != null) {
                resultListener.onError("10008", "report error. " + errorDetailMap.toString(), errorDetailMap);
            } else if (resultListener != null) {
                resultListener.onCompleted();
            }
        }

        @Override
        public void onCreate(int totalCount, TaskObserver<R> observer) {
            distSize = new AtomicInteger(totalCount);
            this.resultListener = observer;
        }
    }


    /**
     * Folds each child's output into one value through merge, passing in the running result and
     * DataInfo; a null pair resets both to empty.
     */
    public static abstract class SingleMerger<R> extends BaseMerger<R> {
        public R result = null;

        public DataInfo dataInfo = new DataInfo();

        static {
            d_2.a(1146081722);
        }

        public SingleMerger() {

        }

        public SingleMerger(R result, DataInfo dataInfo) {
            this.result = result;
            this.dataInfo = dataInfo;
        }

        public abstract Pair<R, DataInfo> merge(Object childResult, DataInfo childDataInfo, R currentResult, DataInfo currentDataInfo);

        @Override
        public void onChildData(Node node, Task task, Object output, DataInfo dataInfo) {
            Pair<R, DataInfo> pair = merge(output, dataInfo, result, this.dataInfo);
            if (pair == null) {
                result = null;
                this.dataInfo = new DataInfo();
            } else {
                this.result = pair.first;
                this.dataInfo = pair.second;
            }
        }

        /**
         * Sends the folded value as onData first; the base onCompleted then sends completion or
         * the combined error, so the observer gets data even when a child failed.
         */
        @Override
        public void onCompleted() {
            if (getResultObserver() != null) {
                TaskObserver wrapObserver = getResultObserver();
                wrapObserver.onData(result, dataInfo);
            }
            super.onCompleted();
        }
    }

    /**
     * Collects each child's output as one list element; only the latest child's DataInfo is kept.
     */
    public static class ListMerger<R> extends BaseMerger<R> {

        public List result = Collections.synchronizedList(new ArrayList<R>());

        /**
         * A one-element array, so merge can replace the stored DataInfo through its parameter.
         */
        public DataInfo[] resultDataInfo = new DataInfo[1];

        static {
            d_2.a(1676086160);
        }

        public ListMerger() {
            resultDataInfo[0] = new DataInfo();
        }

        public void merge(Object childResult, DataInfo childDataInfo, List<Object> currentResult, DataInfo[] currentDataInfo) {
            currentResult.add(childResult);
            currentDataInfo[0] = childDataInfo;
        }

        @Override
        public void onChildData(Node node, Task task, Object output, DataInfo dataInfo) {
            merge(output, dataInfo, result, resultDataInfo);
        }


        @Override
        public void onCompleted() {
            if (getResultObserver() != null) {
                TaskObserver wrapObserver = getResultObserver();
                wrapObserver.onData(result, resultDataInfo[0]);
            }
            super.onCompleted();
        }
    }

    /**
     * Flattens collection outputs into the list and drops null single outputs, so outputs [a, b]
     * and c give [a, b, c]. Only single outputs update the stored DataInfo.
     */
    public static class AutoListMerger<T> extends ListMerger<T> {

        static {
            d_2.a(-1626215777);
        }

        @Override
        public void merge(Object childResult, DataInfo childDataInfo, List<Object> currentResult, DataInfo[] currentDataInfo) {
            if (childResult instanceof Collection) { //判定为列表，自动解析
                Collection collection = (Collection) childResult;
                Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    currentResult.add(iterator.next());
                }

            } else { //判定为非列表型单一对象，将其作为一个结果收集
                if (childResult != null) {
                    currentResult.add(childResult);
                }
                currentDataInfo[0] = childDataInfo;
            }
        }
    }

    /**
     * Forwards each child's data to the observer as soon as it arrives, without merging;
     * completion still waits for all children.
     */
    public static class NonMerger<CD> extends BaseMerger<CD> {

        static {
            d_2.a(-575156401);
        }

        @Override
        public void onChildData(Node node, Task task, Object o, DataInfo dataInfo) {
            if (getResultObserver() != null) {
                TaskObserver wrapObserver = getResultObserver();
                wrapObserver.onData(o, dataInfo);
            }
        }
    }
}
