package com.zalnotra.android.search.sap.suggestion.cells.list;

import com.zalnotra.android.search.sap.suggestion.cells.base.SuggestionCommonCellBean;

/**
 * A suggestion shown as a list row with an image, a description and a link.
 */
public class SuggestionListCellBean extends SuggestionCommonCellBean {

    public String image;
    public String desc;
    public String url;

    public String getImage() {
        return image;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
