/*
 * Describes one product preview listed under a followed or recommended shop: id, image, link,
 * price text and recommend and click-tracking strings. JSON mapping fills it through its public
 * fields. Its CREATOR is what FollowShopItem and RecommendShopItem pass to createTypedArrayList
 * when rebuilding pdpList.
 */
package com.taobao.global.shop.data;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PdpItem implements IMTOPDataObject, Parcelable {

    public long id;
    public String img;
    public String link;
    public String price;
    public String recommendInfo;
    public String clickTrackInfo;

    public PdpItem(){
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long id comes first, then five strings; the Parcel constructor reads them back in
        // this same order.
        dest.writeLong(this.id);
        dest.writeString(this.img);
        dest.writeString(this.link);
        dest.writeString(this.price);
        dest.writeString(this.recommendInfo);
        dest.writeString(this.clickTrackInfo);
    }

    public PdpItem(Parcel in) {
        this.id = in.readLong();
        this.img = in.readString();
        this.link = in.readString();
        this.price = in.readString();
        this.recommendInfo = in.readString();
        this.clickTrackInfo = in.readString();
    }

    public static final Parcelable.Creator<PdpItem> CREATOR = new Parcelable.Creator<PdpItem>() {
        @Override
        public PdpItem createFromParcel(Parcel source) {
            return new PdpItem(source);
        }

        @Override
        public PdpItem[] newArray(int size) {
            return new PdpItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
