/*
 * Holds one auto-category entry, a tag with its url, listed under a recommended shop. JSON mapping
 * fills it through the no-arg constructor and public fields, and it is flattened into and rebuilt
 * from a Parcel.
 */
package com.taobao.global.shop.data;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AutoCategoryItem implements IMTOPDataObject, Parcelable {

    public String tag;
    public String url;

    public AutoCategoryItem(){
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
        dest.writeString(this.url);
    }

    /**
     * Reads tag, then url, the same order writeToParcel writes them; swapping one side alone would
     * cross the two values.
     */
    public AutoCategoryItem(Parcel in) {
        this.tag = in.readString();
        this.url = in.readString();
    }

    public static final Creator<AutoCategoryItem> CREATOR = new Creator<AutoCategoryItem>() {
        @Override
        public AutoCategoryItem createFromParcel(Parcel source) {
            return new AutoCategoryItem(source);
        }

        @Override
        public AutoCategoryItem[] newArray(int size) {
            return new AutoCategoryItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
