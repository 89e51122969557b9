/*
 * Search bar content with display text and a type, search or title per the constants;
 * createDefault returns a search-type bean whose text is null.
 */
package com.zalnotra.android.search.srp.datasource;

import java.io.Serializable;

public class SearchBarBean implements Serializable {
    public static final String TYPE_SEARCH = "search";
    public static final String TYPE_TITLE = "title";

    public String text;
    public String type;

    public static SearchBarBean createDefault() {
        SearchBarBean bean = new SearchBarBean();
        bean.type = TYPE_SEARCH;
        return bean;
    }
}
