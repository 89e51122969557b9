/*
 * Holds a list of data items taken from an event and lets a queued task absorb another task's
 * items through mergeTask, so one execute call can handle the data of several events.
 */
package com.taobao.message.platform.eventlistener;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.sdk.worker.task.IMergeTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于desyncHandler之前的合并收集数据，最终消费者
 */

public abstract class BaseSyncHandlerTask<T> implements IMergeTask<BaseSyncHandlerTask> {
    public static final String TAG = "BaseSyncHandlerTask";

    public List<T> mergedData = new ArrayList<>();

    abstract public void execute(TaskContext taskContext);

    public BaseSyncHandlerTask(Event<?> event){
        // getData is called from this constructor before any subclass field is assigned, so
        // implementations must work from the event argument alone; a null result leaves mergedData
        // empty.
        List<T> contentList = getData(event);
        if(contentList != null){
            mergedData.addAll(contentList);
        }
    }

    @Override
    public void mergeTask(BaseSyncHandlerTask task) {
        // Appends the other task's items after this task's own items; a null or empty task changes
        // nothing, and only the data is taken from it.
        if(task != null && !task.mergedData.isEmpty()){
            mergedData.addAll(task.mergedData);
        }
    }

    public abstract List<T> getData(Event<?> event);
}
