package com.taobao.android.searchbaseframe.util;

/**
 * How a result list lays out its cells: one per row, or a staggered grid.
 */
public enum ListStyle {
    LIST("list"),
    WATERFALL("wf");

    private final String value;

    ListStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The style named by value; LIST for an unknown or null name. */
    public static ListStyle from(String value) {
        for (ListStyle style : values()) {
            if (style.value.equals(value)) {
                return style;
            }
        }
        return LIST;
    }
}
