/*
 * Data body that names one sync data type, its sync id and the serialize type of its data, on top
 * of the shared identity fields. The six-argument constructor fills the identity and data fields
 * at once and leaves the per-message fields at their defaults.
 */
package com.taobao.message.sync.sdk.model.body;

public class DataSyncMsgBody extends BaseSyncMsgBody {
    public String syncDataType;
    /**
     * Primitive, so an absent value reads 0 rather than null, unlike the Long ids in
     * CommandSyncMsgBody's map.
     */
    public long   syncId;
    public int    dataSerializeType;

    public DataSyncMsgBody(int namespace, String accountId, int accountType, String syncDataType, long syncId, int dataSerializeType){
        super(namespace, accountId, accountType);
        this.syncDataType = syncDataType;
        this.syncId = syncId;
        this.dataSerializeType = dataSerializeType;
    }

    public DataSyncMsgBody(){

    }

    public int getDataSerializeType() {
        return dataSerializeType;
    }

    public String getSyncDataType() {
        return syncDataType;
    }

    public long getSyncId() {
        return syncId;
    }

    public void setDataSerializeType(int dataSerializeType) {
        this.dataSerializeType = dataSerializeType;
    }

    public void setSyncDataType(String syncDataType) {
        this.syncDataType = syncDataType;
    }

    public void setSyncId(long syncId) {
        this.syncId = syncId;
    }
}
