/*
 * Holds the paging state returned with a shop collection page: whether more pages follow, page
 * number and size, a server time value and the total count. ShopCollectionResult parcels it as a
 * nested Parcelable. Both sides here use one fixed order: byte, int, int, long, int.
 */
package com.taobao.global.shop.data;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PageInfo implements IMTOPDataObject, Parcelable {

    public boolean hasMore;
    public int pageNum;
    public int pageSize;
    public long currentSystemTime;
    public int totalCount;

    public PageInfo(){
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // hasMore is stored as a single byte, 1 or 0; reading maps any non-zero byte back to true.
        dest.writeByte(this.hasMore ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pageNum);
        dest.writeInt(this.pageSize);
        dest.writeLong(this.currentSystemTime);
        dest.writeInt(this.totalCount);
    }

    public PageInfo(Parcel in) {
        this.hasMore = in.readByte() != 0;
        this.pageNum = in.readInt();
        this.pageSize = in.readInt();
        this.currentSystemTime = in.readLong();
        this.totalCount = in.readInt();
    }

    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel source) {
            return new PageInfo(source);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
