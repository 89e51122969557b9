/*
 * Carries the result of one consume attempt and lets the consuming thread wait for it. onStart
 * waits on the lock, while onComplete or onError record a status and notify that same lock, so the
 * result can be reported from another thread.
 */
package com.taobao.message.sync.common;

import com.taobao.message.kit.lock.AsyncToSyncLock;

/**
 * 
 * SingleTaskConsumer record
 * */
public class TaskContext {
    /**
     * 锁-阻塞，等待任务完成通知
     * */
    public AsyncToSyncLock asyncToSyncLock;
    /**
     * 任务执行状态
     * */
    public volatile int taskStatus;
    /**
     * Initial status, meaning neither outcome has been reported yet.
     */
    public static final int TASK_INVALID = -1;
    public static final int TASK_STATUS_COMPLETE = 1;
    public static final int TASK_STATUS_ERROR = 2;
    
    public TaskContext(){
        taskStatus = TASK_INVALID;
        asyncToSyncLock = new AsyncToSyncLock();
    }
    
    public boolean isComplete(){
        return taskStatus == TASK_STATUS_COMPLETE;
    }
    
    public boolean isError(){
        return taskStatus == TASK_STATUS_ERROR;
    }
    
    public void onComplete(){
        taskStatus = TASK_STATUS_COMPLETE;
        //唤醒等待
        asyncToSyncLock.tryNotify();
    }
    
    public void onError(){
        taskStatus = TASK_STATUS_ERROR;
       //唤醒等待
        asyncToSyncLock.tryNotify();
    }
    /**
     * 执行任务后，阻塞，等待任务完成通知
     * */
    public void onStart(){
        asyncToSyncLock.tryWait();
    }
    
}
