/*
 * Holds one unit of synced business data: its sync id, serialize type and string payload, plus
 * flags for first sync and for more data to follow, and the id of the task it came from. It is a
 * plain mutable holder whose fields are public and also reachable through getters and setters.
 */
package com.taobao.message.sync.executor;

public class BizModel {

    /**
     * 同步id
     */
    public long syncId;


    /**
     * 同步包中业务类型
     */
    public int bizSerializeType;

    /**
     * 业务方自定义传输的string串
     */

    public String bizData;

    /**
     * 是否为第一次同步，默认 false
     */

    public boolean isFirstSync = false;


    /**
     * 当前数据包是否还有更多要同步的数据
     */

    public boolean hasMore = false;

    /**
     * Not set by the constructor, so it stays null until setFromTaskId is called.
     */
    public String fromTaskId;


    /**
     * isFirstSync and hasMore keep their false defaults and fromTaskId stays null.
     */
    public BizModel(long syncId, int bizSerializeType, String bizData) {
        this.syncId = syncId;
        this.bizSerializeType = bizSerializeType;
        this.bizData = bizData;
    }

    public String getBizData() {
        return bizData;
    }

    public int getBizSerializeType() {
        return bizSerializeType;
    }

    public String getFromTaskId() {
        return fromTaskId;
    }

    public long getSyncId() {
        return syncId;
    }

    public boolean isFirstSync() {
        return isFirstSync;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public void setBizSerializeType(int bizSerializeType) {
        this.bizSerializeType = bizSerializeType;
    }

    /**
     * Writes the isFirstSync field; the parameter name drops the "is" prefix.
     */
    public void setFirstSync(boolean firstSync) {
        isFirstSync = firstSync;
    }

    public void setFromTaskId(String fromTaskId) {
        this.fromTaskId = fromTaskId;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setSyncId(long syncId) {
        this.syncId = syncId;
    }

    @Override
    public String toString() {
        // The isFirstSync and hasMore flags are left out of this text.
        return "BizModel{" +
                "syncId=" + syncId +
                ", bizSerializeType=" + bizSerializeType +
                ", bizData='" + bizData + '\'' +
                ", fromTaskId" + fromTaskId +
                '}';
    }
}
