/*
 * Copies an editable text field's settings out of JSON into plain fields once, at construction.
 */
package com.alibaba.global.halo.buy.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class TextEdit implements Serializable {

    public String editorTitle;
    public String placeHolder;
    public String value;
    public String icon;
    public String name;
    public String errorMsg;
    public boolean editable;
    public ActionButton editButton;


    public TextEdit(JSONObject data){
        // data must be non-null. A missing "editButton" gives an ActionButton whose data is null,
        // and its guarded getters then return defaults.
        editButton = new ActionButton(data.getJSONObject("editButton"));
        // getBooleanValue reads a missing key as false.
        editable = data.getBooleanValue("editable");
        icon = data.getString("icon");
        name = data.getString("name");
        editorTitle = data.getString("editorTitle");
        errorMsg = data.getString("errorMsg");
        value = data.getString("value");
        placeHolder = data.getString("placeHolder");
    }
}
