/*
 * A search result that adds two public lists to LasSearchResult: discovery items as
 * SearchHistoryItem and Weex cell beans. Parceling goes entirely through the superclass, because
 * writeToParcel and the Parcel constructor only delegate to it.
 */
package com.zalnotra.android.search.sap.datasource;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnotra.android.search.srp.datasource.LasSearchResult;
import com.taobao.android.searchbaseframe.nx3.bean.WeexCellBean;

import search.history.storage.SearchHistoryItem;

import java.util.List;

public class DiscoveryResult extends LasSearchResult {

    public List<SearchHistoryItem> mDiscoverys;

    public List<WeexCellBean> mWxBeans;

    public DiscoveryResult(boolean success) {
        super(success);
    }

    /**
     * Parcelable contract hook that rebuilds instances through the Parcel constructor, and so runs
     * only the superclass's reading logic.
     */
    public static final Parcelable.Creator<DiscoveryResult> CREATOR = new Parcelable.Creator<DiscoveryResult>() {
        @Override
        public DiscoveryResult createFromParcel(Parcel parcel) {
            return new DiscoveryResult(parcel);
        }

        @Override
        public DiscoveryResult[] newArray(int size) {
            return new DiscoveryResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public DiscoveryResult(Parcel parcel) {
        super(parcel);
    }
}
