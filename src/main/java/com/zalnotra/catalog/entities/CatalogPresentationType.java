package com.zalnotra.catalog.entities;

/**
 * How a catalogue list is laid out: one product per row, or a grid. The choice is kept in the
 * preferences by its constant name.
 */
public enum CatalogPresentationType {
    VERTICAL_LIST,
    GRID;

    /** The layout used until the user picks one. */
    public static CatalogPresentationType defaultValue() {
        return GRID;
    }
}
