package com.zalnotra.android.search.srp.web;

import java.io.Serializable;
import java.util.Map;

/**
 * A web page a result shows instead of a list: its url and the params added to it.
 */
public class WebContainerBean implements Serializable {

    public String url;
    public Map<String, String> params;

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
