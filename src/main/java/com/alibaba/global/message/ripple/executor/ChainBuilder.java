/*
 * Collects handlers in call order. nextTask returns this for chaining, and build hands out the
 * live list rather than a copy.
 */
package com.alibaba.global.message.ripple.executor;

import java.util.ArrayList;
import java.util.List;

public class ChainBuilder {
    public List<TaskHandler> taskHandlerList = new ArrayList<>();

    public List<TaskHandler> build(){
        return taskHandlerList;
    }

    public ChainBuilder nextTask(TaskHandler taskHandler){
        taskHandlerList.add(taskHandler);
        return this;
    }
}
