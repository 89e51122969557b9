/*
 * Command-type sync envelope whose body is a CommandSyncMsgBody. It adds a nullable source, a
 * fromType that defaults to 0, and fromTaskId for tagging monitor events.
 */
package com.taobao.message.sync.sdk.model;

import com.taobao.message.sync.sdk.model.body.CommandSyncMsgBody;

public class CommandSyncModel extends BaseSyncModel<CommandSyncMsgBody> {
    /**
     * Boxed, so it can stay null when absent, unlike fromType.
     */
    public Integer source;
    public int fromType = 0;

    /**
     * Neither constructor sets this field; AccsOnDataTask.execute assigns it, and
     * AccsDataBlockingQueue copies it into each BizModel and failure report.
     */
    public String fromTaskId; // 监控埋点追踪用的任务id

    public CommandSyncModel(int version, int serializeType, int syncMsgType, CommandSyncMsgBody syncBody, Integer source,int fromType){
        super(version, serializeType, syncMsgType, syncBody);
        this.source = source;
        this.fromType = fromType;
    }

    public CommandSyncModel(){

    }

    public String getFromTaskId() {
        return fromTaskId;
    }
    public void setFromTaskId(String fromTaskId) {
        this.fromTaskId = fromTaskId;
    }
    public int getFromType() {
        return fromType;
    }
    public Integer getSource() {
        return source;
    }
    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setSource(Integer source) {
        this.source = source;
    }
}
