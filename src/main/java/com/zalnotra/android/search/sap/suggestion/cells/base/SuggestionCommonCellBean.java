/*
 * Base suggestion cell data holding the raw query, a separate search query and the text to
 * display; subclasses add their own fields on top.
 */
package com.zalnotra.android.search.sap.suggestion.cells.base;

import com.taobao.android.searchbaseframe.parse.TypedBean;

public class SuggestionCommonCellBean extends TypedBean {
    public SuggestionCommonCellBean() {

    }

    public SuggestionCommonCellBean(String query, String displayText) {
        this.query = query;
        this.displayText = displayText;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getQuery() {
        return query;
    }

    public String getSearchQuery() {
        return this.searchQuery;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public String query;

    /**
     * Neither constructor sets it, so it stays null unless assigned later, for example through
     * setSearchQuery.
     */
    public String searchQuery;
    public String displayText;
}
