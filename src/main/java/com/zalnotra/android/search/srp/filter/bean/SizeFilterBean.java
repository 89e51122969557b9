package com.zalnotra.android.search.srp.filter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One size system (such as EU or US) of a grouped size filter, with its sizes.
 */
public class SizeFilterBean implements Serializable {

    public String title;
    public List<FilterItemKVBean> options;
}
