/*
 * Carries four strings for a catalogue search between screens as a Parcelable. Setters fill a
 * fresh instance, writeToParcel flattens the fields, and CREATOR rebuilds an instance through the
 * Parcel constructor.
 */
package com.zalnotra.core.catalog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a catalogue search was opened for: the mode ("searchq", "query", "seller", ...), its key,
 * the typed query and the filters, handed between the search pages in their intents.
 */
public class SearchParams implements Parcelable {

    private String model;
    private String key;
    private String query;
    private String filters;

    public SearchParams() {
    }

    /**
     * Reads in the same order that writeToParcel writes: model, key, query, filters. Parcel
     * strings carry no names, so reordering either side swaps values between fields.
     */
    protected SearchParams(Parcel in) {
        model = in.readString();
        key = in.readString();
        query = in.readString();
        filters = in.readString();
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and comes back as null from readString.
        dest.writeString(model);
        dest.writeString(key);
        dest.writeString(query);
        dest.writeString(filters);
    }

    public static final Creator<SearchParams> CREATOR = new Creator<SearchParams>() {
        @Override
        public SearchParams createFromParcel(Parcel in) {
            return new SearchParams(in);
        }

        @Override
        public SearchParams[] newArray(int size) {
            // The framework fills the returned array of nulls from the parcel.
            return new SearchParams[size];
        }
    };
}
