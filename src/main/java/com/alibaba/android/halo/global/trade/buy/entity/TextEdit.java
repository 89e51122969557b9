/*
 * Copies an editable text field's settings out of a JSONObject into public fields once, at
 * construction, rather than reading the JSON on each access. The edit button is built from the
 * nested "editButton" object.
 */
package com.alibaba.android.halo.global.trade.buy.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class TextEdit implements Serializable {
    public ActionButton editButton;
    public boolean      editable  ;
    public String       icon      ;
    public String       name      ;
    public String       editorTitle;
    public String errorMsg    ;
    public String value       ;
    public String placeHolder ;

    /**
     * data must be non-null; an absent editButton key yields an ActionButton with null data, whose
     * guarded getters return their defaults.
     */
    public TextEdit(JSONObject data) {
        editButton = new ActionButton(data.getJSONObject("editButton"));
        // An absent key reads as false here.
        editable = data.getBooleanValue("editable");
        icon = data.getString("icon");
        name = data.getString("name");
        editorTitle = data.getString("editorTitle");
        errorMsg = data.getString("errorMsg");
        value = data.getString("value");
        placeHolder = data.getString("placeHolder");
    }
}
