package com.taobao.android.searchbaseframe.track;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The tracking fields of one list cell: its spm, scm and pvid, the server's utLogMap, and the
 * other parameters sent with the click or exposure.
 */
public class TrackParams2 {

    private String spm;
    private String scm;
    private String pvid;
    private JSONObject utLogMap;
    private final JSONObject params = new JSONObject();

    public String getSpm() {
        return spm;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public String getScm() {
        return scm;
    }

    public void setScm(String scm) {
        this.scm = scm;
    }

    public String getPvid() {
        return pvid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public JSONObject getUtLogMap() {
        return utLogMap;
    }

    public void setUtLogMap(JSONObject utLogMap) {
        this.utLogMap = utLogMap;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public void putAll(Map<String, ?> values) {
        if (values != null) {
            params.putAll(values);
        }
    }

    public JSONObject getParams() {
        return params;
    }

    /** The utparam of the next page: spm, scm, pvid and the params, with the utLogMap's entries. */
    public JSONObject getUtParams() {
        JSONObject utparam = new JSONObject();
        if (utLogMap != null) {
            utparam.putAll(utLogMap);
        }
        utparam.putAll(params);
        if (spm != null) {
            utparam.put("spm", spm);
        }
        if (scm != null) {
            utparam.put("scm", scm);
        }
        if (pvid != null) {
            utparam.put("pvid", pvid);
        }
        return utparam;
    }

    public JSONObject getUtparam() {
        return getUtParams();
    }
}
