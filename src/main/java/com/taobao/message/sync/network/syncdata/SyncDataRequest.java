/*
 * Builds the MTOP request for a buyer data sync. The constructor copies the API name, version and
 * encode/session flags into the base MtopRequest, and getData serializes the sync parameters into
 * a JSON body. Callers set namespace, account type, the type-to-id map, fetch size and source
 * before sending; sdkVersion and protocolVersion default to "1".
 */
package com.taobao.message.sync.network.syncdata;

import com.alibaba.fastjson.JSONObject;

import app.config.online.JsonUtils;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

public class SyncDataRequest extends MtopRequest {

    /**
     * Read once by the constructor, so changing this field afterwards does not change the API name
     * already set on the base request.
     */
    public String API_NAME = "mtop.taobao.wireless.lz.buyer.sync";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = true;

    public boolean NEED_SESSION = true;

    public int namespace;

    public int accountType;

    public Map<String,Long> dataTypeIdMap;

    public String fetchSize;

    public String sdkVersion = "1";

    public Integer source;

    /**
     * Values for source: 1 for an active sync, 0 for a passive one; source stays null unless a
     * caller sets it.
     */
    public final static Integer SOURCE_VALUE_ACTIVE = 1;

    public final static Integer SOURCE_VALUE_PASSIVE = 0;

    public String protocolVersion = "1";

    public SyncDataRequest(){
        super();
        this.setApiName(API_NAME);
        this.setVersion(VERSION);
        this.setNeedEcode(NEED_ECODE);
        this.setNeedSession(NEED_SESSION);
    }

    public int getAccountType() {
        return accountType;
    }

    @Override
    public String getData() {
        JSONObject data = new JSONObject();
        data.put("namespace",namespace);
        data.put("accountType",accountType);
        // The map is embedded as a JSON string inside the JSON body, so the server receives it
        // double-encoded rather than as a nested object.
        data.put("dataTypeIdMap", JsonUtils.toJSONString(dataTypeIdMap));
        data.put("fetchSize",fetchSize);
        data.put("sdkVersion",sdkVersion);
        // Null values, such as an unset source or fetchSize, are left out by fastjson's default
        // serialization, so those keys are absent from the body.
        data.put("source",source);
        data.put("protocolVersion",protocolVersion);
        return data.toJSONString();
    }

    public Map<String, Long> getDataTypeIdMap() {
        return dataTypeIdMap;
    }

    public String getFetchSize() {
        return fetchSize;
    }

    public int getNamespace() {
        return namespace;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public Integer getSource() {
        return source;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setDataTypeIdMap(Map<String, Long> dataTypeIdMap) {
        this.dataTypeIdMap = dataTypeIdMap;
    }

    public void setFetchSize(String fetchSize) {
        this.fetchSize = fetchSize;
    }

    public void setNamespace(int namespace) {
        this.namespace = namespace;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSource(Integer source) {
        this.source = source;
    }
}
