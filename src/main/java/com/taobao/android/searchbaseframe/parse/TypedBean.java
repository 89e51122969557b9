package com.taobao.android.searchbaseframe.parse;

import java.io.Serializable;

/**
 * A bean parsed from a typed JSON object; type names the parser and the widget that belong to it.
 */
public class TypedBean implements Serializable {

    public String type;
}
