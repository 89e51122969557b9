/*
 * Top-level result of the followed-shop list request: recommended shops, followed shops, where and
 * under what title recommendations show, and paging info. ShopCollectionService builds it from the
 * response's result object and passes it to the caller's onSuccess. It parcels its two lists, two
 * strings and nested PageInfo in one fixed order.
 */
package com.taobao.global.shop.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShopCollectionResult implements IMTOPDataObject, Parcelable {

    public ArrayList<RecommendShopItem> recommendShopList;
    public ArrayList<FollowShopItem> followedShopList;
    public String recommendShopPosition;
    public String recommendTitle;
    public PageInfo pageInfo;

    public ShopCollectionResult(){
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.recommendShopList);
        dest.writeTypedList(this.followedShopList);
        dest.writeString(this.recommendShopPosition);
        dest.writeString(this.recommendTitle);
        // pageInfo goes through writeParcelable, which also records its class name so
        // readParcelable can locate the creator; a null pageInfo reads back as null.
        dest.writeParcelable(this.pageInfo, flags);
    }

    public ShopCollectionResult(Parcel in) {
        this.recommendShopList = in.createTypedArrayList(RecommendShopItem.CREATOR);
        this.followedShopList = in.createTypedArrayList(FollowShopItem.CREATOR);
        this.recommendShopPosition = in.readString();
        this.recommendTitle = in.readString();
        // PageInfo's class loader is passed so that the stored class name can be resolved on read.
        this.pageInfo = in.readParcelable(PageInfo.class.getClassLoader());
    }

    public static final Creator<ShopCollectionResult> CREATOR = new Creator<ShopCollectionResult>() {
        @Override
        public ShopCollectionResult createFromParcel(Parcel source) {
            return new ShopCollectionResult(source);
        }

        @Override
        public ShopCollectionResult[] newArray(int size) {
            return new ShopCollectionResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
