/*
 * Describes one recommended shop: link, product previews, reason text, seller key and id, logo and
 * name, badge fields, auto categories, product count, labels, tracking info and a follow flag.
 * JSON mapping fills it through the public fields. The Parcel pair writes and reads it in an order
 * that differs from the declaration order, so the two methods must be edited together.
 */
package com.taobao.global.shop.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecommendShopItem implements IMTOPDataObject, Parcelable {

    public String link;
    public ArrayList<PdpItem> pdpList;
    public String recommendedReason;
    public String sellerKey;
    public long shopId;
    public String shopLogo;
    public String shopName;
    public String officalIcon;
    public String officalIconColor;
    public String iconLink;
    public String officalLabel;
    public ArrayList<AutoCategoryItem> autoCategories;
    public String productCount;
    public ArrayList<String> labels;
    public String trackInfo;
    /**
     * Stays false when the JSON gives no value, and is parcelled last as a single byte.
     */
    public boolean isFollow = false;

    public RecommendShopItem() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.link);
        // A typed list writes a count and then each PdpItem through its own writeToParcel;
        // createTypedArrayList with PdpItem.CREATOR undoes this.
        dest.writeTypedList(this.pdpList);
        dest.writeString(this.recommendedReason);
        dest.writeString(this.sellerKey);
        dest.writeLong(this.shopId);
        dest.writeString(this.shopLogo);
        dest.writeString(this.shopName);
        dest.writeString(this.officalIcon);
        dest.writeString(this.officalIconColor);
        // officalLabel is written before iconLink, the reverse of their declaration order; the
        // reading constructor mirrors this, so the two lines must move together.
        dest.writeString(this.officalLabel);
        dest.writeString(this.iconLink);
        dest.writeTypedList(this.autoCategories);
        // Labels use the string-list form and are read back with createStringArrayList; a null
        // list comes back as null.
        dest.writeStringList(this.labels);
        dest.writeString(this.productCount);
        dest.writeString(this.trackInfo);
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
    }

    public RecommendShopItem(Parcel in) {
        this.link = in.readString();
        this.pdpList = in.createTypedArrayList(PdpItem.CREATOR);
        this.recommendedReason = in.readString();
        this.sellerKey = in.readString();
        this.shopId = in.readLong();
        this.shopLogo = in.readString();
        this.shopName = in.readString();
        this.officalIcon = in.readString();
        this.officalIconColor = in.readString();
        this.officalLabel = in.readString();
        this.iconLink = in.readString();
        this.autoCategories = in.createTypedArrayList(AutoCategoryItem.CREATOR);
        this.labels = in.createStringArrayList();
        this.productCount = in.readString();
        this.trackInfo = in.readString();
        this.isFollow = in.readByte() != 0;
    }

    public static final Creator<RecommendShopItem> CREATOR = new Creator<RecommendShopItem>() {
        @Override
        public RecommendShopItem createFromParcel(Parcel source) {
            return new RecommendShopItem(source);
        }

        @Override
        public RecommendShopItem[] newArray(int size) {
            return new RecommendShopItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
