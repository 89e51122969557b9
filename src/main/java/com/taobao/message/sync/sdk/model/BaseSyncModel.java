/*
 * Generic envelope for one sync message: three int header fields (version, serialize type, message
 * type), a typed body bounded to BaseSyncMsgBody, and a free-form bizData string. Public fields, a
 * no-arg constructor and getter/setter pairs let a JSON parser such as the one in
 * SyncModelConverter build instances by class. The four-argument constructor sets everything
 * except bizData.
 */
package com.taobao.message.sync.sdk.model;

import com.taobao.message.sync.sdk.model.body.BaseSyncMsgBody;

public class BaseSyncModel<T extends BaseSyncMsgBody> {
    public int      version;
    public int      serializeType;
    public int      syncMsgType;     //命令消息类型
    public T        syncBody;        //具体的命令消息数据

    /**
     * Neither constructor sets this field, and toString leaves it out, so it stays null until a
     * setter or the parser fills it.
     */
    public String bizData;   // 透传一些信息

    public BaseSyncModel(int version, int serializeType, int syncMsgType, T syncBody){
        this.version = version;
        this.serializeType = serializeType;
        this.syncMsgType = syncMsgType;
        this.syncBody = syncBody;
    }

    public String getBizData() {
        return bizData;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    /**
     * Lets a parser create an empty instance and then fill its fields, which is the path
     * SyncModelConverter takes.
     */
    public BaseSyncModel(){

    }

    public int getSerializeType() {
        return serializeType;
    }

    public T getSyncBody() {
        return syncBody;
    }

    public int getSyncMsgType() {
        return syncMsgType;
    }

    public int getVersion() {
        return version;
    }

    public void setSerializeType(int serializeType) {
        this.serializeType = serializeType;
    }

    public void setSyncBody(T syncBody) {
        this.syncBody = syncBody;
    }

    public void setSyncMsgType(int syncMsgType) {
        this.syncMsgType = syncMsgType;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "BaseSyncModel{" +
                "version=" + version +
                ", serializeType=" + serializeType +
                ", syncMsgType=" + syncMsgType +
                ", syncBody=" + syncBody +
                '}';
    }
}
