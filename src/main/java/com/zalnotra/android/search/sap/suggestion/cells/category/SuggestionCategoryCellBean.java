/*
 * Suggestion cell data for a category entry that extends the shared query and display text with a
 * category id, a category name and a url. fastjson fills the keys category_id and category_name
 * into the matching fields.
 */
package com.zalnotra.android.search.sap.suggestion.cells.category;

import com.zalnotra.android.search.sap.suggestion.cells.base.SuggestionCommonCellBean;

import com.alibaba.fastjson.annotation.JSONField;

public class SuggestionCategoryCellBean extends SuggestionCommonCellBean {

    public SuggestionCategoryCellBean() {
    }

    /**
     * Passes query and display text to the parent and leaves url null; the no-argument constructor
     * leaves every field null.
     */
    public SuggestionCategoryCellBean(String query, String displayText, String categoryName, String categoryId) {
        super(query, displayText);
        this.categoryName = categoryName;
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getUrl() {
        return url;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @JSONField(name = "category_id")
    public String categoryId;

    @JSONField(name = "category_name")
    public String categoryName;

    public String url;
}
