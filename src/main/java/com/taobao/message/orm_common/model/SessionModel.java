/*
 * A chat-session record that is stored in the "session" table and also serves as a session node in
 * a message-box tree. SessionModelDao builds it through the 18-argument constructor and the
 * setters, and reads it back through the getters. restoreSenseableData copies values in from a
 * key-to-object map and accepts only entries whose runtime type matches the field. Equality and
 * hashing rest on sessionId alone. The tree node code is built lazily from sessionId, and
 * setSessionCode writes the code's id back into sessionId, so the two stay linked.
 */
package com.taobao.message.orm_common.model;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.profile.datasource.dataobject.Account;

import java.util.Map;

/**
 * Acts both as a persisted entity and as its own tree node, so getEntityData hands back this same
 * instance rather than a separate payload.
 */
public class SessionModel extends ChangeSenseableModel implements Cloneable, ContentNode {
    public static final long serialVersionUID = 1L;
    /**
     * Sentinel for "not set": a default-constructed model carries -1 in both type and
     * targetAccountType, so an unset value can be told apart from a real type 0.
     */
    public static final int INVALD_INT_VALUE = -1;

    /**
     * Starts at 0 and is always bound to the NOT NULL STATUS column.
     */
    public int status;
    /**
     * 会话id
     */
    public String sessionId = "";

    /**
     * 会话类型
     */
    public int type = INVALD_INT_VALUE;
    /**
     * 实体id
     */
    public String entityId = "";
    /**
     * 会话附加数据
     */
    public Map<String, String> sessionData;
    /**
     * 合并Tag
     */
    public String mergeTag;
    /**
     * 额外信息
     */
    public Map<String, String> ext;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 修改时间
     */
    public long modifyTime;
    /**
     * 服务器时间
     */
    public long serverTime;
    /**
     * 目标用户id
     */
    public String targetAccountId;

    /**
     * 目标用户类型
     */
    public int targetAccountType = INVALD_INT_VALUE;
    /**
     * 目标
     */
    public Map<String, String> target;
    /**
     * 本地拓展，用于本地属性存储
     */
    public Map<String, String> localData;
    /**
     * 排序字段
     */
    public Long sortTime = 0L;
    /**
     * session tags
     */
    public String sessionTag;
    /**
     * session extra
     */
    public String sessionExt;
    /**
     * DO hold
     */
    public Object doData;

    /**
     * Held in memory only: SessionModelDao has no column for it, so it is lost on a round trip
     * through the database.
     */
    public Account account;

    /**
     * Cache for getSessionCode. It is not persisted and is kept in step with sessionId only by
     * setSessionCode.
     */
    public Code sessionCode;

    /**
     * In-memory only, like account and doData; the DAO neither writes nor reads it.
     */
    public String fromTaskId;

    public static final String DEFALUT_SORT_PARAM = "viewModifyTime";

    /**
     * Leaves the field defaults in place: sessionId and entityId are "", type and
     * targetAccountType are -1, and sortTime is 0L. The non-null strings matter because the DAO
     * binds sessionId and entityId unconditionally into NOT NULL columns.
     */
    public SessionModel() {
    }

    /**
     * The node payload is the model itself, so changes made through the node are changes to this
     * record.
     */
    @Override
	public Node getEntityData() {
		return this;
	}

    @Override
    public int getNodeType() {
        // Fixed value for every instance. It goes together with isSessionNode returning true and
        // isMessageNode returning false.
        return 1;
    }

	@Override
	public boolean isMessageNode() {
		return false;
	}

	@Override
	public boolean isSessionNode() {
		return true;
	}

    /**
     * Used by SessionModelDao.readEntity with arguments in column order 0 to 17. Each argument is
     * assigned as given, so null sessionId or entityId replaces the "" defaults, and the map
     * arguments are kept by reference. Account, sessionCode, doData and fromTaskId stay null.
     */
    public SessionModel(Long id, String sessionId, int type, int status, String entityId,
                        Map<String, String> sessionData,
                        String mergeTag, Map<String, String> ext, long createTime, long modifyTime,
                        long serverTime, String targetAccountId,
                        int targetAccountType,
                        Map<String, String> target, Map<String, String> localData,
                        Long sortTime,
                        String sessionTag,
                        String sessionExt) {
        this.id = id;
        this.sessionId = sessionId;
        this.type = type;
        this.status = status;
        this.entityId = entityId;
        this.sessionData = sessionData;
        this.mergeTag = mergeTag;
        this.ext = ext;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.serverTime = serverTime;
        this.targetAccountId = targetAccountId;
        this.targetAccountType = targetAccountType;
        this.target = target;
        this.localData = localData;
        this.sortTime = sortTime;
        this.sessionTag = sessionTag;
        this.sessionExt = sessionExt;
    }

    /**
     * 主键id
     */
    public Long id;

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getEntityId() {
        return entityId;
    }

    @Override
    public Map<String, String> getSessionData() {
        return sessionData;
    }

    @Override
    public String getMergeTag() {
        return mergeTag;
    }

    @Override
    public Map<String, String> getExt() {
        return ext;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public Long getId() {
        return id;
    }

    public long getServerTime() {
        return serverTime;
    }

    public String getTargetAccountId() {
        return targetAccountId;
    }

    public Map<String, String> getTarget() {
        return target;
    }

    @Override
    public Map<String, String> getLocalData() {
        return localData;
    }

    /**
     * Returns the boxed value, which may be null after setSortTime(null) or after reading a NULL
     * SORT_TIME column. getSortKey depends on it being non-null.
     */
    public Long getSortTime() {
        return sortTime;
    }

    public int getTargetAccountType() {
        return targetAccountType;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    public String getSessionExt() {
        return sessionExt;
    }

    public void setSessionExt(String sessionExt) {
        this.sessionExt = sessionExt;
    }

    /**
     * Does nothing for a null or empty map. Each known key is applied only when its value has the
     * expected runtime type, so a key present with a null value or the wrong type leaves the field
     * unchanged. For example, "type" mapped to 3L is ignored because only Integer is accepted.
     * Keys for sessionTag, sessionExt, account and doData are not read.
     */
    @Override
    public void restoreSenseableData(Map<String, Object> map) {
        if (map != null && !map.isEmpty()) {
            if (map.containsKey("createTime")) {
                Object object = map.get("createTime");
                // Only a boxed Long is accepted; an Integer such as 5 is skipped, not widened. The
                // value is then unboxed into the primitive field.
                if (object instanceof Long) {
                    setCreateTime((Long) object);
                }
            }

            if (map.containsKey("modifyTime")) {
                Object object = map.get("modifyTime");
                if (object instanceof Long) {
                    setModifyTime((Long) object);
                }
            }

            if (map.containsKey("serverTime")) {
                Object object = map.get("serverTime");
                if (object instanceof Long) {
                    setServerTime((Long) object);
                }
            }

            if (map.containsKey("sortTime")) {
                Object object = map.get("sortTime");
                if (object instanceof Long) {
                    setSortTime((Long) object);
                }
            }

            if (map.containsKey("id")) {
                Object object = map.get("id");
                if (object instanceof Long) {
                    setId((Long) object);
                }
            }

            if (map.containsKey("sessionId")) {
                Object object = map.get("sessionId");
                if (object instanceof String) {
                    setSessionId((String) object);
                }
            }

            if (map.containsKey("type")) {
                Object object = map.get("type");
                // Only an Integer is accepted, matching the int field.
                if (object instanceof Integer) {
                    setType((Integer) object);
                }
            }

            if (map.containsKey("status")) {
                Object object = map.get("status");
                if (object instanceof Integer) {
                    setStatus((Integer) object);
                }
            }

            if (map.containsKey("entityId")) {
                Object object = map.get("entityId");
                if (object instanceof String) {
                    setEntityId((String) object);
                }
            }

            if (map.containsKey("sessionData")) {
                Object object = map.get("sessionData");
                // Only the raw Map type is checked. The cast is unchecked, so the keys and values
                // are not verified to be strings here.
                if (object instanceof Map) {
                    setSessionData((Map<String, String>) object);
                }
            }

            if (map.containsKey("mergeTag")) {
                Object object = map.get("mergeTag");
                if (object instanceof String) {
                    setMergeTag((String) object);
                }
            }

            if (map.containsKey("ext")) {
                Object object = map.get("ext");
                if (object instanceof Map) {
                    setExt((Map<String, String>) object);
                }
            }

            if (map.containsKey("target")) {
                Object object = map.get("target");
                if (object instanceof Map) {
                    setTarget((Map<String, String>) object);
                }
            }

            if (map.containsKey("localData")) {
                Object object = map.get("localData");
                if (object instanceof Map) {
                    setLocalData((Map<String, String>) object);
                }
            }

            if (map.containsKey("targetAccountId")) {
                Object object = map.get("targetAccountId");
                if (object instanceof String) {
                    setTargetAccountId((String) object);
                }
            }

            if (map.containsKey("targetAccountType")) {
                Object object = map.get("targetAccountType");
                if (object instanceof Integer) {
                    setTargetAccountType((Integer) object);
                }
            }
        }
    }

    /**
     * Debug text only. targetAccountId, targetAccountType, sortTime and sessionExt are not
     * included.
     */
    @Override
    public String toString() {
        return "SessionModel{" +
                "id=" + id +
                ", sessionId='" + sessionId + '\'' +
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
                ", sessionTag=" + sessionTag +
                '}';
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setSessionData(Map<String, String> sessionData) {
        this.sessionData = sessionData;
    }

    public void setMergeTag(String mergeTag) {
        this.mergeTag = mergeTag;
    }

    @Override
    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setTargetAccountId(String targetAccountId) {
        this.targetAccountId = targetAccountId;
    }

    public void setTargetAccountType(int targetAccountType) {
        this.targetAccountType = targetAccountType;
    }

    public void setTarget(Map<String, String> target) {
        this.target = target;
    }

    public void setLocalData(Map<String, String> localData) {
        this.localData = localData;
    }

    public void setSortTime(Long sortTime) {
        this.sortTime = sortTime;
    }

    @Override
    public Object getDoData() {
        return doData;
    }

    @Override
    public void setDoData(Object data) {
        this.doData = data;
    }

    /**
     * Two models are equal when both are exactly SessionModel and share a non-null sessionId,
     * whatever their id or other fields. For example, ids 1 and 7 with sessionId "s1" compare
     * equal. With a null sessionId, only the same instance is equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SessionModel.class != o.getClass()) {
            return false;
        }
        SessionModel session = (SessionModel) o;
        return null != sessionId && sessionId.equals(session.sessionId);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only sessionId; null hashes to 0.
        return sessionId != null ? sessionId.hashCode() : 0;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    /**
     * Built on first call from the current sessionId, with "" passed as null. Once cached, it does
     * not follow later setSessionId calls; it changes only through setSessionCode.
     */
    public Code getSessionCode() {
        if (sessionCode == null) {
            sessionCode = new Code(ensureModelToDoStr(getSessionId()));
        }

        return sessionCode;
    }

    /**
     * Keeps sessionId in step with the new code, turning a null code id into "" so the NOT NULL
     * SESSION_ID column still gets a value. Passing null clears the cache but keeps sessionId, so
     * the next getSessionCode rebuilds the code from it.
     */
    public void setSessionCode(Code sessionCode) {
        this.sessionCode = sessionCode;
        if (sessionCode != null) {
            sessionId = sessionCode.getId();
            if (sessionId == null) {
                sessionId = "";
            }
        }
    }


    /**
     * Maps both null and "" to null and returns any other string unchanged.
     */
    private String ensureModelToDoStr(String apiValue) {
        return TextUtils.isEmpty(apiValue) ? null : apiValue;
    }

    @Override
    public Code getNodeCode() {
        return getSessionCode();
    }

    /**
     * Every session hangs under the same fixed parent, NodeConstant.IM_NODE_CODE.
     */
    @Override
    public Code getParentCode() {
        return NodeConstant.IM_NODE_CODE;
    }

    /**
     * Unboxes sortTime, so a null sortTime throws NullPointerException here. The field defaults to
     * 0L.
     */
    @Override
    public long getSortKey() {
        return getSortTime();
    }

    public String getFromTaskId() {
        return fromTaskId;
    }

    public void setFromTaskId(String fromTaskId) {
        this.fromTaskId = fromTaskId;
    }
}
