/*
 * Plain holder for one mixinbox row: a nullable Long id, a string key, optional data text and
 * three long timestamps. Each value can be read as a public field or through its getter and
 * setter.
 */
package com.taobao.message.orm_common.model;

public class MixInboxModel {

    /**
     * id
     */
    public Long id;

    /**
     * Objects made with the no-arg constructor start with the empty string here rather than null.
     * The full constructor and setKey replace it with whatever is passed, null included.
     */
    public String key = "";

    public String data;

    public long createTime;

    public long modifyTime;

    public long serverTime;

    public long getCreateTime() {
        return this.createTime;
    }

    public String getData() {
        return this.data;
    }

    public Long getId() {
        return this.id;
    }

    public String getKey() {
        return this.key;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public long getServerTime() {
        return this.serverTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public MixInboxModel(Long id, String key, String data, long createTime, long modifyTime, long serverTime) {
        this.id = id;
        this.key = key;
        this.data = data;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.serverTime = serverTime;
    }

    public MixInboxModel() {
    }
}
