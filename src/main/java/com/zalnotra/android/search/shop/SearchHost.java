package com.zalnotra.android.search.shop;

import app.search.result.ActivePageComponent;

/** A page that shows a search result list: its list widget. */
public interface SearchHost {
    ActivePageComponent getSearchWidget();
}
