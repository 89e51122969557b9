package com.zalnotra.android.search.sap.suggestion.cells.shop;

import com.zalnotra.android.search.sap.suggestion.cells.base.SuggestionCommonCellBean;

import g.c.g.g.b_2;

/**
 * Suggestion cell for a shop, with photoUrl and url annotated with the keys photo_url and url.
 */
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

    @b_2(name = "photo_url")
    public String photoUrl;

    @b_2(name = "url")
    public String url;
}
