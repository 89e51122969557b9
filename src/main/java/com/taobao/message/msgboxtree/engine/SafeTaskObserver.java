/*
 * Wraps a TaskObserver so that, after onCompleted or onError, later callbacks are ignored or, in a
 * debug build with checking on, throw a RuntimeException. onData never ends the stream, so any
 * number of data calls may come before the end. A null inner observer makes each call a no-op
 * apart from the flag.
 */
package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.kit.util.Env;

public class SafeTaskObserver<T> implements TaskObserver<T> {
    public volatile boolean finishFlag = false;
    public TaskObserver observer;
    /**
     * Set to false through enableCheckFinish to drop late calls silently even in debug builds.
     */
    public volatile boolean needCheckFinish = true;


    public SafeTaskObserver(){}

    public SafeTaskObserver(TaskObserver observer) {
        this.observer = observer;
    }

    public void enableCheckFinish(boolean needCheck){
        this.needCheckFinish = needCheck;
    }

    public TaskObserver<T> getObserver() {
        return observer;
    }

    @Override
    public void onCompleted() {
        if(finishFlag){
            if(needCheckFinish && Env.isDebug()) {
                throw new RuntimeException("finish!!!");
            }else{
                return;
            }
        }
        // The flag is set before forwarding, so a re-entrant call from the inner observer is
        // already treated as late.
        finishFlag = true;
        if(observer != null){
            observer.onCompleted();
        }
    }

    @Override
    public void onData(T data, DataInfo dataInfo) {
        if(finishFlag){
            if(needCheckFinish && Env.isDebug()) {
                throw new RuntimeException("finish!!! onData");
            }else{
                return;
            }
        }
        if(observer != null){
            observer.onData(data, dataInfo);
        }

    }

    @Override
    public void onError(String code, String msg, Object obj) {
        if(finishFlag){
            if(needCheckFinish && Env.isDebug()) {
                throw new RuntimeException("finish!!!");
            }else{
                return;
            }
        }
        finishFlag = true;
        if(observer != null){
            observer.onError(code, msg, obj);
        }
    }
}
