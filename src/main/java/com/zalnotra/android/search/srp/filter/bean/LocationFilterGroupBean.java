package com.zalnotra.android.search.srp.filter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The location filter: groups (such as regions) of places; the value is the one chosen.
 */
public class LocationFilterGroupBean extends BaseFilterGroupBean {

    /** A place. */
    public static class Item implements Serializable {
        public String title;
        public String value;
    }

    /** A group of places; a group without places is chosen itself. */
    public static class LocationGroup implements Serializable {
        public String title;
        public String value;
        public List<Item> options;
    }

    public List<LocationGroup> options;
    public List<String> value;

    @Override
    public int getSelectedCount() {
        return value == null || value.isEmpty() ? 0 : 1;
    }
}
