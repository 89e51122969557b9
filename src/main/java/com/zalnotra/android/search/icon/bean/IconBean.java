/*
 * Serializable data holder for one icon entry; its visual style sits in the nested IconClassBean,
 * which is serializable too.
 */
package com.zalnotra.android.search.icon.bean;

import java.io.Serializable;

public class IconBean implements Serializable {
    public int showType;
    public String type;
    public String alias;
    public String prefix;
    public String text;
    public String group;
    public String domClass;
    public IconClassBean mIconClassBean;
}
