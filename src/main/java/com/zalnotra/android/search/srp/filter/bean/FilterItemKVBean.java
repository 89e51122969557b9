package com.zalnotra.android.search.srp.filter.bean;

import java.io.Serializable;

/**
 * One option of a filter group: the text shown and the value sent.
 */
public class FilterItemKVBean implements Serializable {

    public String title;
    public String value;
    public boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
