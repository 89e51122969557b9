package com.taobao.android.searchbaseframe.nx3.bean;

import java.io.Serializable;

/**
 * A server template a cell or module is drawn with.
 */
public class TemplateBean implements Serializable {

    public String templateName;
    public String version;
    public String url;
    public String md5;
    public String type;
}
