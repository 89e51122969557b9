/*
 * Serializable holder like PopEntityBean, but with a top margin ratio in place of the bottom
 * margin, and no id.
 */
package com.taobao.global.homepage.model.bean;

import java.io.Serializable;

public class PopEntryBean implements Serializable {
    public String imageUrl;
    public String actionUrl;
    public String width;
    public String height;
    public String marginRight;
    public String marginTopRatio;

}
