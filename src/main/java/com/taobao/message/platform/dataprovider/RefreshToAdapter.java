package com.taobao.message.platform.dataprovider;

/**
 * Runs on the UI thread once a data change has reached the list the adapter shows.
 */
public interface RefreshToAdapter {
    void notifyDataSetChanged();
}
