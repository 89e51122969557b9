/*
 * Account row held in memory: a database id, the accountId and accountType pair that
 * AccountModelDao makes unique, three int classifiers, a free-form data string, a string-to-string
 * ext map stored as JSON, and three long timestamps. restoreSenseableData writes values from a
 * property-name map back onto the fields through the setters, and the DAO fills instances through
 * the full constructor or the setters.
 */
package com.taobao.message.orm_common.model;

import java.util.Map;

public class AccountModel extends ChangeSenseableModel implements Cloneable {

    /**
     * Null until the row is inserted; AccountModelDao then copies the new row id in, and a null id
     * lets the table's AUTOINCREMENT choose it.
     */
    public Long id;
    /**
     * Must not be null when saved: the DAO binds it to a NOT NULL column without a null check.
     */
    public String accountId;
    public int accountType;
    public int type;
    public int subType;
    public String data;
    /**
     * Persisted as one JSON text column through MapConvert; a null map leaves the column NULL.
     */
    public Map<String,String> ext;
    public long createTime;
    public long modifyTime;
    public long serverTime;



    /**
     * Argument order matches the column order AccountModelDao reads from a cursor, so both must
     * change together.
     */
    public AccountModel(Long id, String accountId, int accountType, int type, int subType, String data, Map<String, String>ext,
                        long createTime, long modifyTime, long serverTime) {
        this.id = id;
        this.accountId = accountId;
        this.accountType = accountType;
        this.type = type;
        this.subType = subType;
        this.data = data;
        this.ext = ext;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.serverTime = serverTime;
    }

    /**
     * Leaves id, every string and the map null and every number at 0.
     */
    public AccountModel() {
    }



    public String getAccountId() {
        return this.accountId;
    }

    public int getAccountType() {
        return this.accountType;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getData() {
        return this.data;
    }

    public Map<String, String>  getExt() {
        return this.ext;
    }

    public Long getId() {
        return this.id;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public long getServerTime() {
        return this.serverTime;
    }

    public int getSubType() {
        return this.subType;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public void restoreSenseableData(Map<String, Object> changedProperties) {
        // A null or empty map changes nothing. Each key is applied only when present and its value
        // has the exact boxed type: for example {"type": 3} sets type to 3, but {"type": 3L} is
        // skipped because a Long is not an Integer, and a key mapped to null never clears a field.
        if (changedProperties != null && !changedProperties.isEmpty()) {
            if (changedProperties.containsKey("createTime")) {

                Object createTime = changedProperties.get("createTime");
                // Timestamps must arrive as Long; an Integer value here is ignored.
                if (createTime instanceof Long) {
                    this.setCreateTime((Long) createTime);
                }
            }

            if (changedProperties.containsKey("modifyTime")) {

                Object modifyTime = changedProperties.get("modifyTime");
                if (modifyTime instanceof Long) {
                    this.setModifyTime((Long) modifyTime);
                }
            }

            if (changedProperties.containsKey("serverTime")) {

                Object serverTime = changedProperties.get("serverTime");
                if (serverTime instanceof Long) {
                    this.setServerTime((Long) serverTime);
                }
            }

            if (changedProperties.containsKey("id")) {

                Object id = changedProperties.get("id");
                // id goes through setId too, so this map can change the primary key the DAO uses
                // for the row.
                if (id instanceof Long) {
                    this.setId((Long) id);
                }
            }

            if (changedProperties.containsKey("accountId")) {

                Object accountId = changedProperties.get("accountId");
                if (accountId instanceof String) {
                    this.setAccountId((String) accountId);
                }
            }

            if (changedProperties.containsKey("accountType")) {

                Object accountType = changedProperties.get("accountType");
                if (accountType instanceof Integer) {
                    this.setAccountType((Integer) accountType);
                }
            }

            if (changedProperties.containsKey("type")) {

                Object type = changedProperties.get("type");
                if (type instanceof Integer) {
                    this.setType((Integer) type);
                }
            }

            if (changedProperties.containsKey("subType")) {

                Object subType = changedProperties.get("subType");
                if (subType instanceof Integer) {
                    this.setSubType((Integer) subType);
                }
            }

            if (changedProperties.containsKey("data")) {

                Object data = changedProperties.get("data");
                if (data instanceof String) {
                    this.setData((String) data);
                }
            }

            if (changedProperties.containsKey("ext")) {

                Object ext = changedProperties.get("ext");
                // Only the Map type is checked; the entries are kept as they are, whatever their
                // key and value types.
                if (ext instanceof Map) {
                    this.setExt((Map) ext);
                }
            }

        }
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExt(Map<String, String>  ext) {
        this.ext = ext;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // ext prints through the map's own toString, and null fields print as the word null.
        return "AccountModel{" +
                "id=" + id +
                ", accountId='" + accountId + '\'' +
                ", accountType=" + accountType +
                ", type=" + type +
                ", subType=" + subType +
                ", data='" + data + '\'' +
                ", ext=" + ext +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", serverTime=" + serverTime +
                '}';
    }
}
