package com.zalnotra.android.search.srp.freeShipping;

import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

import java.io.Serializable;
import java.util.List;

/**
 * The promotion region module: a tip and the regions to search in, sent as the param key.
 */
public class PromotionRegionBean extends BaseTypedBean {

    /** A region. */
    public static class RegionItems implements Serializable {
        public String name;
        public String value;
        public boolean selected;
    }

    public String tips;
    public String key;
    public List<RegionItems> regionItems;
}
