/*
 * Runs one background worker that pulls items from a TaskProvider, skips any item a registered
 * filter rejects, and passes the rest to the subclass's consume. Each attempt gets a fresh
 * TaskContext. The worker waits on that context until the subclass reports completion or error,
 * retrying up to RETRY_TIME attempts, and then passes the outcome to the optional finish callback.
 * start begins the loop and shutDown ends it between items.
 */
package com.taobao.message.sync.common;

import com.taobao.message.kit.util.Env;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 
 * 单任务消费者
 * 1.按照指定的筛选器筛选符合条件的数据
 * 2.执行真正的消费事件
 * */
public abstract class SingleTaskConsumer<E> {
    
    public TaskProvider<E> taskProvider;
    /**
     * 
     * 筛选器
     * */
    public List<TaskFilter<E>> taskFilters;
    /**
     * 消费线程池
     * */
    public ExecutorService singlePool;
    /**
     * 最大重试次数
     * */
    public static final int RETRY_TIME = 3;
    /**
     * 
     * 完成任务回调
     * */
    public FinishTaskCallback<E> finishTaskCallback;
    /**
     * 是否关闭
     * */
    public volatile boolean isShutDown = false;
    /**
     * @param taskProvider:任务的生产者 
     * */
    public SingleTaskConsumer(TaskProvider<E> taskProvider){
        this.taskProvider = taskProvider;
        this.taskFilters = new CopyOnWriteArrayList<>();
        // One thread and an unbounded queue mean items are handled strictly one at a time; a
        // second call to start only queues its loop behind the first.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<>());
        // Lets the idle thread exit after the one-minute keep-alive.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        singlePool = threadPoolExecutor;
    }
    /**
     * 真正消费的接口，子类实现
     * */
    public abstract void consume(E message, TaskContext taskContext);
    /**
     * 新增筛选器
     * */
    public void addTaskFilter(TaskFilter<E> taskFilter){
        if(taskFilter != null){
            taskFilters.add(taskFilter);
        }
    }
    /**
     * 是否筛选
     * */
    private boolean filterData(E object){
        if(taskFilters != null && !taskFilters.isEmpty()){
            // The first filter that returns true rejects the item, and later filters are not
            // asked.
            for(TaskFilter<E> tmpFilter : taskFilters){
                boolean tmpResult = tmpFilter.filter(object);
                if(tmpResult){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 消费真正的业务处理
     * */
    private void innerConsume(E object){
        // Rejected items skip both consume and the finish callback.
        if(filterData(object)){
            //pass
            return;
        }
        boolean finish = false;
        //retry
        int count = 0;
        // Post-increment allows at most three attempts: error, error, complete ends with finish
        // true, while three errors end with finish false.
        while(count++ < RETRY_TIME){
           //build task context 
           TaskContext taskContext = new TaskContext();
           consume(object, taskContext);
           //block until finish task
           taskContext.onStart();
           //handle result
           if(taskContext.isComplete()){
               finish = true;
               break;
           }
           //only errors are retried, except in debug mode
           if(!taskContext.isError()){
               // A status still TASK_INVALID after the wait stops the loop here, so finish stays
               // false.
               if(!Env.isDebug()){
                   break;
               }
           }
        }
        //finish callback
        finishConsume(object, finish);
    }
    
    public void finishConsume(E data, boolean finish){
        if(finishTaskCallback != null){
            finishTaskCallback.finishTask(data, finish);
        }
    }
    
    public void setFinishTaskCallback(FinishTaskCallback<E> finishTaskCallback) {
        this.finishTaskCallback = finishTaskCallback;
    }

    public void shutDown(){
        isShutDown = true;
        taskFilters.clear();
        singlePool.shutdown();
    }
    /**
     * start work
     * 真正处理业务逻辑，note：一次一条消息
     * */
    public void start(){
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                // The flag is volatile and set by shutDown on another thread; it is checked only
                // between items, and a null from the provider is simply skipped.
                while(!isShutDown){
                    E object = taskProvider.provide();
                    if(object != null){
                        innerConsume(object);
                    }
                }
            }
        });
    }

}
