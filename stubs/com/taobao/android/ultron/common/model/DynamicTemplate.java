// Stand-in for the ultron component-model SDK's DynamicTemplate (com.taobao.android.ultron): a
// server template named in the response's container section.
package com.taobao.android.ultron.common.model;

import java.util.List;

public class DynamicTemplate {

    public String name;

    public String version;

    public String url;

    public String containerType;

    /** Component types this template renders. */
    public List<String> type;
}
