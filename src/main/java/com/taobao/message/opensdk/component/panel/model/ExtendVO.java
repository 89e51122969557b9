/*
 * Holds what the panel shows for an extension entry: a title, a new-badge flag and an icon given
 * either as a string id or as a resource id.
 */
package com.taobao.message.opensdk.component.panel.model;

public class ExtendVO  {
    public String iconId;
    public String title;
    public boolean isShowNewIcon;
    public int iconResId;
    public ExtendVO(){}

    public ExtendVO(String title, String iconId, boolean isShowNewIcon) {
        this.title = title;
        this.iconId = iconId;
        this.isShowNewIcon = isShowNewIcon;
    }

    public ExtendVO(String title, int iconResId, boolean isShowNewIcon) {
        this.title = title;
        this.iconResId = iconResId;
        this.isShowNewIcon = isShowNewIcon;
    }

}
