/*
 * Command body that maps a sync type name to a sync id; AccsOnDataTask and AccsDataBlockingQueue
 * read only the "im" entry.
 */
package com.taobao.message.sync.sdk.model.body;

import java.util.Map;

public class CommandSyncMsgBody extends BaseSyncMsgBody {
    /**
     * May be null. AccsOnDataTask.mergeSyncIds writes into this map in place, keeping the larger
     * id for each key.
     */
    public Map<String, Long> typeAndIdMap;

    public CommandSyncMsgBody(int namespace, String accountId, int accountType, Map<String, Long> typeAndIdMap){
        super(namespace, accountId, accountType);
        this.typeAndIdMap = typeAndIdMap;
    }

    public CommandSyncMsgBody(){

    }

    public Map<String, Long> getTypeAndIdMap() {
        return typeAndIdMap;
    }

    public void setTypeAndIdMap(Map<String, Long> typeAndIdMap) {
        this.typeAndIdMap = typeAndIdMap;
    }

    /**
     * The map is printed under the label syncIds.
     */
    @Override
    public String toString() {
        return super.toString() + "CommandSyncMsgBody{" +
                "syncIds=" + typeAndIdMap +
                '}';
    }
}
