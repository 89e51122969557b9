/*
 * Serializable menu entry made of plain strings, and @Keep stops code shrinking from removing the
 * class or its members.
 */
package com.taobao.message.uicommon.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MenuItem implements Serializable {

    public static final long serialVersionUID = 1L;

    public String icon;

    public String title;

    public String action;

    public String androidUrl;

    public String androidVersion;

}
