/*
 * Mutable record of one change to an entry: the entry id, the time it changed, and a map of
 * changed values keyed by name, passed to AccountDatasource.updateAccounts.
 */
package com.taobao.message.profile.datasource.dataobject;

import java.util.Map;

public class ChangedRecoder {
    public String entryId;
    public long changedTime;
    public Map<String, Object> changedMap;

    public Map<String, Object> getChangedMap() {
        return changedMap;
    }

    public long getChangedTime() {
        return changedTime;
    }

    public String getEntryId() {
        return entryId;
    }

    public void setChangedMap(Map<String, Object> changedMap) {
        this.changedMap = changedMap;
    }

    public void setChangedTime(long changedTime) {
        this.changedTime = changedTime;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }
}
