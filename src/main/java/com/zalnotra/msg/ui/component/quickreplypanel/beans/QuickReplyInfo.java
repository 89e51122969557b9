/*
 * Holds one quick-reply entry: its display text, id and two codes, read from a JSON object or set
 * one by one.
 */
package com.zalnotra.msg.ui.component.quickreplypanel.beans;

import java.io.Serializable;

import org.json.JSONObject;

public class QuickReplyInfo implements Serializable {

    public String actionCode;
    public String id;
    public String mdsCode;
    public String txt;        // 文本内容

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMdsCode() {
        return mdsCode;
    }

    public void setMdsCode(String mdsCode) {
        this.mdsCode = mdsCode;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    /**
     * Each field is read with optString, so a missing key gives the library default instead of
     * throwing. The JSON object itself must not be null.
     */
    public QuickReplyInfo(JSONObject jsonobject) {
        this.txt = jsonobject.optString("txt");
        this.actionCode = jsonobject.optString("actionCode");
        this.mdsCode = jsonobject.optString("mdsCode");
        this.id = jsonobject.optString("id");
    }

    public QuickReplyInfo() {
    }
}
