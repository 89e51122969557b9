/*
 * Serializable carrier for one account's sync payload: account, namespace and last sync id, plus
 * per-key maps of status values, data item lists and rebase flags. The fields are public and also
 * reachable through plain getters and setters, and size() counts the data items carried.
 */
package com.taobao.message.sync.network.syncdata;

import com.taobao.message.sync.sdk.model.DataSyncModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class NetworkSyncDataModel implements Serializable {
    public String accountId;
    public int accountType;
    public long lastSyncId;
    public int namespace;
    public Map<String, Long> syncDataStatusMap;
    public Map<String, List<DataSyncModel>> syncDataValuesMap;
    public Map<String,Integer> syncRebaseStatusMap;

    public String getAccountId() {
        return accountId;
    }

    public int getAccountType() {
        return accountType;
    }

    public long getLastSyncId() {
        return lastSyncId;
    }

    public int getNamespace() {
        return namespace;
    }

    public Map<String, Long> getSyncDataStatusMap() {
        return syncDataStatusMap;
    }

    public Map<String, List<DataSyncModel>> getSyncDataValuesMap() {
        return syncDataValuesMap;
    }

    public Map<String, Integer> getSyncRebaseStatusMap() {
        return syncRebaseStatusMap;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setLastSyncId(long lastSyncId) {
        this.lastSyncId = lastSyncId;
    }

    public void setNamespace(int namespace) {
        this.namespace = namespace;
    }

    public void setSyncDataStatusMap(Map<String, Long> syncDataStatusMap) {
        this.syncDataStatusMap = syncDataStatusMap;
    }

    public void setSyncDataValuesMap(Map<String, List<DataSyncModel>> syncDataValuesMap) {
        this.syncDataValuesMap = syncDataValuesMap;
    }

    public void setSyncRebaseStatusMap(Map<String, Integer> syncRebaseStatusMap) {
        this.syncRebaseStatusMap = syncRebaseStatusMap;
    }
    /**
     * Returns the total number of DataSyncModel items across all lists in syncDataValuesMap; for
     * example, lists of 2 and 3 items give 5.
     */
    public int size(){
        int size = 0;
        // If either map is null, the result is 0, even when the values map alone holds items; the
        // status map is only checked here and never counted.
        if(syncDataStatusMap == null || syncDataValuesMap == null){
            return 0;
        }
        for(Map.Entry<String,List<DataSyncModel>> entry : syncDataValuesMap.entrySet()){
            size += entry.getValue().size();
        }
        return size;
    }
}
