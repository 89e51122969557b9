/*
 * Serializable holder of string fields for an image URL, action URL, size, margins and an entity
 * id.
 */
package com.taobao.global.homepage.model.bean;

import java.io.Serializable;

public class PopEntityBean implements Serializable{
    public String imageUrl;
    public String actionUrl;
    public String width;
    public String height;
    public String marginRight;
    public String marginBottom;
    public String entityId;

}
