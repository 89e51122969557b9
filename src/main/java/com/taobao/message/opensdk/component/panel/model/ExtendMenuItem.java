package com.taobao.message.opensdk.component.panel.model;

/**
 * One entry of the chat's "more" menu as the remote config lists it (config "menuitems"): the
 * icon names an icon-font string, the action is handed to the registered action handlers.
 */
public class ExtendMenuItem {
    public String title;
    public String icon;
    public String action;
    public String actionUrl;
    public int version;
}
