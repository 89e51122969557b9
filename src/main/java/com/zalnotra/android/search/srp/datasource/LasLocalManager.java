/*
 * Keeps local filter state for a search: a map from filter key to Boolean and a set of selected
 * filter keys. Both are written to a Parcel and restored from one through CREATOR. resetFilter
 * clears only the map and leaves the selected key set as it is.
 */
package com.zalnotra.android.search.srp.datasource;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.android.searchbaseframe.datasource.LocalDataManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class LasLocalManager implements LocalDataManager {

    public final Map<String, Boolean> filterState = new HashMap<>();
    public final HashSet<String> selectedFilterKey;

    public void addSelectedFilterKey(String key) {
        selectedFilterKey.add(key);
    }

    public void resetFilter() {
        filterState.clear();
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes the map as a Bundle, then the set; the Parcel constructor reads them back in this
     * same order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle(filterState.size());
        for (Map.Entry<String, Boolean> entry : filterState.entrySet()) {
            // Each Boolean is stored as a Serializable value under its filter key.
            b.putSerializable(entry.getKey(), entry.getValue());
        }
        dest.writeBundle(b);
        dest.writeSerializable(selectedFilterKey);
    }

    public LasLocalManager(Parcel in) {
        // The class loader is passed so the Bundle can unmarshal its values.
        Bundle b = in.readBundle(LasLocalManager.class.getClassLoader());
        for (String key : b.keySet()) {
            filterState.put(key, (Boolean) b.getSerializable(key));
        }
        // Unchecked cast of the HashSet written by writeSerializable.
        selectedFilterKey = (HashSet<String>) in.readSerializable();
    }

    public LasLocalManager(){
        selectedFilterKey = new HashSet<>();
    }

    public static final Parcelable.Creator<LasLocalManager> CREATOR = new Parcelable.Creator<LasLocalManager>() {

        @Override public LasLocalManager createFromParcel(Parcel in) {
            return new LasLocalManager(in);
        }

        @Override public LasLocalManager[] newArray(int size) {
            return new LasLocalManager[size];
        }
    };
}
