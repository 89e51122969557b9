/*
 * Suggestion cell data for a shop entry, adding a photo URL and a url to the shared query and
 * display text.
 */
package com.zalnotra.android.search.sap.suggestion.cells.shop;

import com.zalnotra.android.search.sap.suggestion.cells.base.SuggestionCommonCellBean;

import com.alibaba.fastjson.annotation.JSONField;

public class SuggestionShopCellBean extends SuggestionCommonCellBean {

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setShopId(String url) {
        this.url = url;
    }

    /**
     * fastjson reads these from the keys photo_url and url.
     */
    @JSONField(name = "photo_url")
    public String photoUrl;

    @JSONField(name = "url")
    public String url;
}
