package com.zalnotra.android.search.sap.history;

/**
 * Each constant carries the name that tracking reports for a tap on a history or discovery tag.
 */
public enum HistoryEvent$ActiveType {
    HISTORY("search_history"), DISCOVERY("search_discovery");

    public String trackName;

    HistoryEvent$ActiveType(String trackName) {
        this.trackName = trackName;
    }

    public String getTrackName() {
        return trackName;
    }
}
