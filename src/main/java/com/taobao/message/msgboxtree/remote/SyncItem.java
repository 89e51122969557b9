/*
 * Serializable, @Keep record of one sync entry: a numeric id, a data type string and an integer
 * namespace. It has getters and setters, and a toString that prints type, id and namespace.
 */
package com.taobao.message.msgboxtree.remote;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SyncItem implements Serializable {
    public long syncId;
    public String syncDataType;
    public int syncNamespace;
    /**
     * A fixed serialVersionUID stops Java serialization from computing one from the class shape,
     * so adding members does not by itself break reading stored instances.
     */
    public static final long serialVersionUID = 1L;

    public long getSyncId() {
        return syncId;
    }

    public String getSyncDataType() {
        return syncDataType;
    }

    public int getSyncNamespace() {
        return syncNamespace;
    }

    public void setSyncId(long syncId) {
        this.syncId = syncId;
    }

    public void setSyncDataType(String syncDataType) {
        this.syncDataType = syncDataType;
    }

    public void setSyncNamespace(int syncNamespace) {
        this.syncNamespace = syncNamespace;
    }

    @Override
    public String toString() {
        return "SyncItem{" +
                "syncDataType='" + syncDataType + '\'' +
                ", syncId=" + syncId +
                ", syncNamespace=" + syncNamespace +
                '}';
    }
}
