// Stand-in for the login SDK's phone region (com.ali.user.mobile.model): name, country domain, calling code and number pattern.
package com.ali.user.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RegionInfo implements Parcelable {
    public String name;
    public String domain;
    public String code;
    public String checkPattern;

    public RegionInfo() {
    }

    protected RegionInfo(Parcel in) {
        name = in.readString();
        domain = in.readString();
        code = in.readString();
        checkPattern = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(domain);
        dest.writeString(code);
        dest.writeString(checkPattern);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return name + " " + code;
    }

    public static final Creator<RegionInfo> CREATOR = new Creator<RegionInfo>() {
        @Override
        public RegionInfo createFromParcel(Parcel in) {
            return new RegionInfo(in);
        }

        @Override
        public RegionInfo[] newArray(int size) {
            return new RegionInfo[size];
        }
    };
}
