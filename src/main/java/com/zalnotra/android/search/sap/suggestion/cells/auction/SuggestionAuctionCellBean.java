/*
 * Suggestion cell data for a tag-style entry that adds a tag id, a tag name and a url to the
 * shared query and display text. fastjson maps the snake_case keys onto the fields.
 */
package com.zalnotra.android.search.sap.suggestion.cells.auction;

import com.zalnotra.android.search.sap.suggestion.cells.base.SuggestionCommonCellBean;

import com.alibaba.fastjson.annotation.JSONField;

public class SuggestionAuctionCellBean extends SuggestionCommonCellBean {

    public SuggestionAuctionCellBean() {
    }

    /**
     * Query and display text go to the parent, and url stays null until setUrl assigns it.
     */
    public SuggestionAuctionCellBean(String query, String displayText, String tagName, String tagId) {
        super(query, displayText);
        this.tagName = tagName;
        this.tagId = tagId;
    }

    public String getTagId() {
        return this.tagId;
    }

    public String getTagName() {
        return this.tagName;
    }

    public String getUrl() {
        return this.url;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @JSONField(name = "tag_id")
    public String tagId;

    @JSONField(name = "tag_name")
    public String tagName;

    public String url;

}
