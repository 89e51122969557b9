/*
 * Holds the ActiveType enum, which marks a history-area event as coming from the history list or
 * the discovery list, each with a tracking name.
 */
package com.zalnotra.android.search.sap.history;

/**
 * Events of the search history area.
 */
public class HistoryEvent {

public enum ActiveType {
    HISTORY("search_history"), DISCOVERY("search_discovery");

    public String trackName;

    ActiveType(String trackName) {
        this.trackName = trackName;
    }

    public String getTrackName() {
        return trackName;
    }
}
}
