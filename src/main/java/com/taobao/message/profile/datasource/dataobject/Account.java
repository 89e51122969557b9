/*
 * Serializable account record whose id and type are written by fastjson under the JSON keys userId
 * and userType, plus a data string, an extension map and three timestamps. Besides plain getters
 * and setters, isValid decides freshness by comparing modifyTime with the current time from
 * ConfigManager's time provider.
 */
package com.taobao.message.profile.datasource.dataobject;

import com.taobao.message.kit.ConfigManager;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Map;

public class Account implements Serializable {

    /**
     * fastjson reads and writes this as userId, and accountType below as userType.
     */
    @JSONField(name = "userId")
    public String accountId;

    @JSONField(name = "userType")
    public int accountType;

    public int type;

    public int subType;

    public String getAccountId() {
        return accountId;
    }

    public int getAccountType() {
        return accountType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getData() {
        return data;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public int getSubType() {
        return subType;
    }

    public int getType() {
        return type;
    }

    public boolean isValid() {
        long currentTime = ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp();
        long internal = currentTime - modifyTime;
        // Valid while at most 86,400,000 ms, one day, have passed since modifyTime; e.g. a record
        // modified 25 hours ago gives false, and a modifyTime ahead of the clock gives a negative
        // gap and true.
        if (internal > 1000 * 60 * 60 * 24) {
            return false;
        }
        return true;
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

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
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

    public String data;

    public Map<String, String> ext;

    public long createTime; // 创建时间

    /**
     * isValid treats this as milliseconds on the same clock as the time provider.
     */
    public long modifyTime; //  修改时间

    public long serverTime;


    @Override
    public String toString() {
        return "Account{" +
                "accountId='" + accountId + '\'' +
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
