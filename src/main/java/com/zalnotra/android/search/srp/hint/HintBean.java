package com.zalnotra.android.search.srp.hint;

import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

import java.io.Serializable;
import java.util.List;

/**
 * The "did you mean" module: a tip with placeholders {$0}, {$1}... for the keywords to offer.
 */
public class HintBean extends BaseTypedBean {

    /** A keyword offered; start and len are where it stands in the shown text. */
    public static class Item implements Serializable {
        public String text;
        public String url;
        public int start;
        public int len;
    }

    public String tips;
    public List<Item> keywords;
    public String keywordColor;
    public String bgColor;
}
