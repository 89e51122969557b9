/*
 * Describes one followed shop: logo, name, links, badge fields, seller key, two ids and a list of
 * product previews. JSON mapping fills it through the no-arg constructor and public fields.
 * writeToParcel and the Parcel constructor flatten and rebuild it field by field in one shared
 * fixed order.
 */
package com.taobao.global.shop.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FollowShopItem implements IMTOPDataObject, Parcelable {

    public String shopLogo;
    public String shopName;
    public String link;
    public long id;
    public String officalIcon;
    public String officalIconColor;
    public String iconLink;
    public String officalLabel;
    public String sellerKey;
    public long shopId;
    /**
     * Each preview is parcelled through PdpItem's own writeToParcel and CREATOR.
     */
    public ArrayList<PdpItem> pdpList;
    public String similarStoreUrl;

    public FollowShopItem() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopLogo);
        dest.writeString(this.shopName);
        dest.writeString(this.link);
        dest.writeLong(this.id);
        dest.writeString(this.officalIcon);
        dest.writeString(this.officalIconColor);
        dest.writeString(this.iconLink);
        dest.writeString(this.officalLabel);
        dest.writeString(this.sellerKey);
        dest.writeLong(this.shopId);
        // A null list is written as a -1 count, so createTypedArrayList in the reading constructor
        // gives back null rather than an empty list.
        dest.writeTypedList(this.pdpList);
        dest.writeString(this.similarStoreUrl);
    }

    /**
     * Must read exactly what writeToParcel writes: three strings, a long, five strings, a long,
     * the typed list, then the last string. Any mismatch shifts every later field.
     */
    public FollowShopItem(Parcel in) {
        this.shopLogo = in.readString();
        this.shopName = in.readString();
        this.link = in.readString();
        this.id = in.readLong();
        this.officalIcon = in.readString();
        this.officalIconColor = in.readString();
        this.iconLink = in.readString();
        this.officalLabel = in.readString();
        this.sellerKey = in.readString();
        this.shopId = in.readLong();
        this.pdpList = in.createTypedArrayList(PdpItem.CREATOR);
        this.similarStoreUrl = in.readString();
    }

    public static final Creator<FollowShopItem> CREATOR = new Creator<FollowShopItem>() {
        @Override
        public FollowShopItem createFromParcel(Parcel source) {
            return new FollowShopItem(source);
        }

        @Override
        public FollowShopItem[] newArray(int size) {
            return new FollowShopItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
