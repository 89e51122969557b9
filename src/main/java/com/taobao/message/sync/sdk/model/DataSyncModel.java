package com.taobao.message.sync.sdk.model;

import com.taobao.message.sync.sdk.model.body.DataSyncMsgBody;

/**
 * One synced item: its sync type and id in the body, the business data (a protocol message) in
 * bizData.
 */
public class DataSyncModel extends BaseSyncModel<DataSyncMsgBody> {
    public DataSyncModel() {
    }

    public DataSyncModel(int version, int serializeType, int syncMsgType, DataSyncMsgBody syncBody) {
        super(version, serializeType, syncMsgType, syncBody);
    }
}
