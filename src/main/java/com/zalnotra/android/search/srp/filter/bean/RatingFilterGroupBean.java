/*
 * Rating filter group, selected whenever a value is set.
 */
package com.zalnotra.android.search.srp.filter.bean;

/**
 * 评分filter
 */
public class RatingFilterGroupBean extends BaseFilterGroupBean{
    public Integer value;

    @Override
    public int getSelectedCount() {
        // Any non-null value counts, including 0.
        return value != null ? 1 : 0;
    }
}
