/*
 * Maps integer types to the BaseMessageSyncTask subclass registered for them in a SparseArray.
 * Registering a type again replaces its class, and an unregistered type looks up as null.
 */
package com.taobao.message.ripple.sync.task;

import android.util.SparseArray;

public class MessageSyncTaskMapper {

    public SparseArray<Class<? extends BaseMessageSyncTask>> typeToTaskMap = new SparseArray<>();

    public Class<? extends BaseMessageSyncTask> getTaskClassByType(Integer type){
        return typeToTaskMap.get(type);
    }

    public void registerMap(Integer type, Class<? extends BaseMessageSyncTask> classT){
        typeToTaskMap.put(type,classT);
    }
}
