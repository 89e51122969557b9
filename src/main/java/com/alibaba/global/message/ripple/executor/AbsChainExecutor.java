/*
 * Runs a task through the ordered handler list registered for its integer type. Subclasses fill
 * the type-to-builder map in configChainBuilder. execute checks its inputs and hands a runnable to
 * the Scheduler, where a new ExecutorContext walks the handlers. A handler moves the chain on by
 * calling next, and reports results through the same context, which passes them to the
 * TaskCallback.
 */
package com.alibaba.global.message.ripple.executor;

import com.alibaba.global.message.kit.Env;
import com.alibaba.global.message.ripple.scheduler.BaseRunnable;
import com.alibaba.global.message.ripple.scheduler.Scheduler;
import com.taobao.message.kit.util.MessageLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsChainExecutor implements ChainExecutor,ChainConfig {
    /**
     * Registering the same chain type again replaces the earlier builder.
     */
    public Map<Integer, ChainBuilder> chainBuilderMap = new HashMap<>(10);
    public static final String TAG = "ChainExecutor";

    /**
     * Runs the subclass's configChainBuilder before the subclass's field initializers and
     * constructor body, so subclass fields still hold their default values during this call.
     */
    public AbsChainExecutor(){
        configChainBuilder();
    }

    private ChainBuilder getChainBuilder(int chainType){
        return chainBuilderMap.get(chainType);
    }

    /**
     * Rejected calls report nothing to the callback. A null scheduler, a null task or an
     * unregistered type throws IllegalStateException in debug builds and otherwise just returns.
     */
    @Override
    public <IN,OUT> void execute(final Task<IN> task, final TaskCallback<OUT> callback,Scheduler scheduler) {
        if (scheduler == null) {
            if (Env.isDebug()) {
                throw new IllegalStateException("scheduler should not be null");
            } else {
                return;
            }
        }
        if (task == null) {
            if (Env.isDebug()) {
                throw new IllegalStateException("task should not be null");
            } else {
                return;
            }
        }
        final ChainBuilder chainBuilder = getChainBuilder(task.getType());
        if (chainBuilder == null) {
            if (Env.isDebug()) {
                throw new IllegalStateException("" + task.getType() + " is not registered");
            } else {
                return;
            }
        }
        scheduler.run(new BaseRunnable() {
            @Override
            public void execute() {
                // build returns the builder's own list, so every execution of a type shares the
                // same handler instances; only the context is new for each call.
                List<TaskHandler> taskHandlers = chainBuilder.build();
                ExecutorContext executorContext = new ExecutorContext(taskHandlers, task, callback);
                executorContext.nextTask(null);
            }
        });
    }

    @Override
    public void setHandlerList(int chainType,ChainBuilder chainBuilder) {
        chainBuilderMap.put(chainType,chainBuilder);
    }

    public abstract void configChainBuilder();


    /**
     * 用来包装引擎的参数
     */
    public static class ExecutorContext<IN, OUT> {
        public List<TaskHandler> taskHandlers;
        public Task<IN> task;
        public TaskCallback<OUT> callback;
        /**
         * Advanced before handle is called, so a next() made from inside that handler moves on to
         * the following one.
         */
        public int index = 0;
        /**
         * Set by the first onError or onCompleted that is passed to the callback; later ones from
         * this context are dropped, while onData is never checked against it.
         */
        public volatile boolean finishCheck = false;

        public ExecutorContext(List<TaskHandler> taskHandlers, Task<IN> task, TaskCallback<OUT> callback){
            this.taskHandlers = taskHandlers;
            this.task = task;
            this.callback = callback;
        }

        /**
         * Example with two handlers: nextTask(null) runs handler 0 and sets index to 1. Its
         * next(x) runs handler 1 with x and sets index to 2. A further next finds index past the
         * end and completes the chain. An empty list completes at once.
         */
        public void nextTask(Object data){

            if(index < taskHandlers.size()){
                TaskHandler handler = taskHandlers.get(index);
                index++;
                MessageLog.d(TAG,"next task:"+handler);
                handler.handle(data, task, new ExecuteContext() {
                    @Override
                    public void next(Object param) {
                        nextTask(param);
                    }

                    @Override
                    public void onError(String errorCode, String errorResult, Object args) {
                        if (!finishCheck && callback != null) {
                            finishCheck = true;
                            callback.onError(errorCode, errorResult, args);
                        }
                    }

                    @Override
                    public void onData(DataResult result) {
                        if (callback != null) {
                            try {
                                callback.onData(result);
                            } catch (ClassCastException e) {
                                if (Env.isDebug()) {
                                    throw e;
                                } else {
                                    MessageLog.e(TAG, e);
                                }
                            }

                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (!finishCheck && callback != null) {
                            finishCheck = true;
                            callback.onCompleted();
                        }
                    }
                });


            }else if(index >= taskHandlers.size()){
                if(!finishCheck && callback != null){
                    finishCheck = true;
                    callback.onCompleted();
                }
            }

        }
    }
}
