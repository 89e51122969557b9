package com.zalnotra.catalog.tracker;

/**
 * The kind of catalogue screen a search was opened from, passed in the launch arguments
 * ("pt.rocket.view.CatalogScreenType") and kept with the result session for its logs.
 */
public enum ScreenType {
}
