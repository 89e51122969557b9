/*
 * A mutable record of one change to a stored entry: its database id, a map of changed fields, its
 * entry Code and the change time; lists of these are passed to MessageDatasource.updateMessages.
 */
package com.taobao.message.ripple.datasource.dataobject;

import com.taobao.message.common.code.Code;

import java.util.Map;

public class ChangedRecoder {
    /**
     * Boxed Long, so it may be null, unlike changedTime, which defaults to 0.
     */
    public Long dbId;
    public Map<String,Object> changedMap;
    public Code entryCode;
    public long changedTime;
    public Map<String, Object> getChangedMap() {
        return changedMap;
    }

    public long getChangedTime() {
        return changedTime;
    }

    public Long getDbId() {
        return dbId;
    }

    public Code getEntryCode() {
        return entryCode;
    }

    public void setChangedMap(Map<String, Object> changedMap) {
        this.changedMap = changedMap;
    }

    public void setChangedTime(long changedTime) {
        this.changedTime = changedTime;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setEntryCode(Code entryCode) {
        this.entryCode = entryCode;
    }
}
