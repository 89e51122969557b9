/*
 * Turns accepted events into tasks, queues them, and runs them one at a time on a consumer started
 * in the constructor. onEvent drops events that filterEvent rejects and adds the result of
 * createTask to a MergeTaskLinkedBlockingQueue. The consumer obtains each task through provide(),
 * which pops from that queue, and waits 100 ms before executing it.
 */
package com.taobao.message.platform.eventlistener;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.sync.common.SingleTaskConsumer;
import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.common.TaskProvider;
import com.taobao.message.sync.sdk.worker.MergeTaskLinkedBlockingQueue;

/**
 * 针对dataSource的event事件，根据不同的name和type区分,主要功能是控制syncHandler的执行次序，
 * 同时把降低syncHandler的消费速率
 */
public abstract class BaseDataSourceEventListener<T extends BaseSyncHandlerTask> implements EventListener, TaskProvider<T> {
    public MergeTaskLinkedBlockingQueue<T> queue = new MergeTaskLinkedBlockingQueue<>();
    public SingleTaskConsumer<T> taskConsumer;
    public BaseDataSourceEventListener(){
        // The consumer starts before the subclass constructor body runs, so subclass fields such
        // as mIdentifier are assigned only after it is already running.
        taskConsumer = new DataSourceTaskConsume(this);
        taskConsumer.start();
    }

    @Override
    public void onEvent(Event<?> event) {
        if(filterEvent(event)){
            queue.addTask(createTask(event));
        }
    }

    @Override
    public T provide(){
        return queue.popTask();
    }

    /**
     * 控制syncHandler的消费速率
     */
    public class DataSourceTaskConsume extends SingleTaskConsumer<T>{
        public DataSourceTaskConsume(TaskProvider<T> provider) {
            super(provider);
        }
        @Override
        public void consume(T task, TaskContext context){
            try {
                // The pause before every task limits execution to at most one task per 100 ms plus
                // its run time; an interrupt only prints the stack trace, and the task still runs.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            task.execute(context);
        }
    }

    public abstract T createTask(Event<?> event);
    public abstract boolean filterEvent(Event<?> event);
}
