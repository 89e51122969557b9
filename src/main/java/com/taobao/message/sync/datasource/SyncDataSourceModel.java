/*
 * Holds one sync data type's progress for an account: the stored local sync id, a memory-only sync
 * id, an error sync id and an init status. New models start with status 2 and every id at -1.
 * getMemSyncId falls back to the local id while the memory id is -1.
 */
package com.taobao.message.sync.datasource;

public class SyncDataSourceModel {

    public long localSyncId;//即存储syncId
    public transient long memSyncId;//内存中的syncId，在下次存储前短暂保存
    public long errorSyncId;//错误syncId，保存localSyncId后重置为-1
    public String syncDataType;//同步数据类型
    public int status;//状态：1初始化成功，2默认

    public SyncDataSourceModel() {
        // Leaves the data type null, so it has to come from setSyncDataType.
        this(null);
    }

    public SyncDataSourceModel(String syncDataType){
        this.syncDataType = syncDataType;
        this.status = 2;
        this.memSyncId = -1L;
        this.localSyncId = -1L;
        this.errorSyncId = -1L;
    }

    public long getErrorSyncId() {
        return errorSyncId;
    }

    public long getLocalSyncId() {
        return localSyncId;
    }

    /**
     * For example, memSyncId -1 with localSyncId 120 gives 120; after setMemSyncId(150) it gives
     * 150.
     */
    public long getMemSyncId(){
        if(memSyncId == -1L){//如果 memSyncId 无效，返回localSyncId
            return localSyncId;
        } else {
            return memSyncId;
        }
    }
    public int getStatus() {
        return status;
    }
    public String getSyncDataType() {
        return syncDataType;
    }

    public void setErrorSyncId(long errorSyncId) {
        this.errorSyncId = errorSyncId;
    }

    public void setLocalSyncId(long localSyncId) {
        this.localSyncId = localSyncId;
    }

    public void setMemSyncId(long memSyncId) {
        this.memSyncId = memSyncId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSyncDataType(String syncDataType) {
        this.syncDataType = syncDataType;
    }
}
