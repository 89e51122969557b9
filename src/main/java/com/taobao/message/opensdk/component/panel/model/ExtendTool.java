/*
 * Models one entry in the panel's extension tool list as an ActionEvent, so the tool itself can be
 * passed to ActionEventHelper.dispatchAction and routed by its action string. It adds a title,
 * icon id, new-badge flag and source id, and the longer constructor also stores a url.
 */
package com.taobao.message.opensdk.component.panel.model;

import android.text.TextUtils;

import com.taobao.message.opensdk.component.panel.helper.ActionEventHelper;

public class ExtendTool extends ActionEventHelper.ActionEvent {


    public  int sourceId;
    public String title;
    public String iconId;
    public boolean isShowNewIcon;

    public ExtendTool(String title, String iconId, boolean isShowNewIcon,int sourceId, String action) {
        super(action);
        this.title = title;
        this.iconId = iconId;
        this.isShowNewIcon = isShowNewIcon;
        this.sourceId = sourceId;
    }

    public ExtendTool(String title, String iconId, boolean isShowNewIcon,int sourceId,String action,String url) {
        super(action);
        this.title = title;
        this.iconId = iconId;
        this.isShowNewIcon = isShowNewIcon;
        this.sourceId = sourceId;
        url(url);
    }

    /**
     * Two tools are equal when action, title and sourceId match, and TextUtils.equals treats two
     * nulls as equal. Icon, badge and url are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof ExtendTool) {
            ExtendTool extendTool = (ExtendTool) obj;
            return TextUtils.equals(extendTool.action(),action()) && TextUtils.equals(extendTool.title,title) && extendTool.sourceId == sourceId;
        }
        return false;
    }
}
