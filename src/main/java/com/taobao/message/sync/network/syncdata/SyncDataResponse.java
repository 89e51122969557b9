/*
 * MTOP response wrapper whose getData returns the parsed NetworkSyncDataModel payload, or null if
 * none was set.
 */
package com.taobao.message.sync.network.syncdata;

import mtopsdk.mtop.domain.BaseOutDo;

public class SyncDataResponse extends BaseOutDo {
    public NetworkSyncDataModel data;

    @Override
    public Object getData() {
        return data;
    }

    public void setData(NetworkSyncDataModel data) {
        this.data = data;
    }
}
