/*
 * Holds one session record: its code, type, status, entity id, several string maps and timestamps,
 * with plain getters and setters. The only derived value is the sort time, read from the
 * viewModifyTime entry of sessionData rather than from the modifyTime field. Setters store the
 * given maps by reference, and the class has no copy method.
 */
package com.taobao.message.ripple.datasource.dataobject;

import com.taobao.message.common.code.Code;
import com.taobao.message.kit.util.ValueUtil;

import g.q.i.a.g.d_2;

import java.util.Map;

public class Session {

    public Code sessionCode;
    public int type;
    public int status;
    public String entityId;
    /**
     * getSortTime reads its value from this map under DEFALUT_SORT_PARAM.
     */
    public Map<String,String> sessionData;
    public String mergeTag;
    public Map<String,String> ext;
    public long createTime;
    public long modifyTime;
    public long serverTime;
    public Map<String,String> target;
    public Map<String,String> localData;
    public String sessionTag;
    public String sessionExt;

    public String fromTaskId;

    /**
     * Key looked up in sessionData by getSortTime; the misspelt constant name is what other code
     * must use.
     */
    public static final String DEFALUT_SORT_PARAM = "viewModifyTime";

    static {
        d_2.a(-1911240970);
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getEntityId() {
        return this.entityId;
    }

    public Map<String, String> getExt() {
        return this.ext;
    }

    public String getFromTaskId() {
        return this.fromTaskId;
    }

    public Map<String, String> getLocalData() {
        return this.localData;
    }

    public String getMergeTag() {
        return this.mergeTag;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public long getServerTime() {
        return this.serverTime;
    }

    public Code getSessionCode() {
        return this.sessionCode;
    }

    public Map<String, String> getSessionData() {
        return this.sessionData;
    }

    public String getSessionExt() {
        return sessionExt;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    /**
     * Delegates to ValueUtil.getLong with 0L as the fallback. The result comes from sessionData
     * only, so setModifyTime has no effect on it; setting a new sessionData map is what changes
     * the sort time.
     */
    public long getSortTime() {
        return ValueUtil.getLong(this.sessionData, DEFALUT_SORT_PARAM, 0L);
    }

    public int getStatus() {
        return this.status;
    }

    public Map<String, String> getTarget() {
        return this.target;
    }

    public int getType() {
        return this.type;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public void setFromTaskId(String fromTaskId) {
        this.fromTaskId = fromTaskId;
    }

    public void setLocalData(Map<String, String> localData) {
        this.localData = localData;
    }

    public void setMergeTag(String mergeTag) {
        this.mergeTag = mergeTag;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setSessionCode(Code sessionCode) {
        this.sessionCode = sessionCode;
    }

    public void setSessionData(Map<String, String> sessionData) {
        this.sessionData = sessionData;
    }

    public void setSessionExt(String sessionExt) {
        this.sessionExt = sessionExt;
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTarget(Map<String, String> target) {
        this.target = target;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Labels sessionCode as conversationCode and wraps sessionData in quotes although it is a map;
     * sessionExt and fromTaskId are not printed.
     */
    @Override
    public String toString() {
        return "Session{" +
                "conversationCode=" + sessionCode +
                ", type=" + type +
                ", status=" + status +
                ", entityId='" + entityId + '\'' +
                ", sessionData='" + sessionData + '\'' +
                ", mergeTag='" + mergeTag + '\'' +
                ", ext=" + ext +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", serverTime=" + serverTime +
                ", target=" + target +
                ", localData=" + localData +
                ", sessionTag= " + sessionTag + '}';
    }
}
