/*
 * Serializable description of one mall tab: numeric id, channel id and display name.
 */
package com.taobao.global.mall.model;

import java.io.Serializable;

public class TabModel implements Serializable {

    public int tabId;

    public String channelId;

    public String name;
}
