/*
 * Carries whether the user follows a shop and its follower count, as parsed from the follow-info
 * response that FollowInfoListener hands on, and can be flattened into a Parcel.
 */
package com.taobao.global.shop.data;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FollowStatus implements IMTOPDataObject, Parcelable {

    public boolean follow;
    public int followerCount;

    public FollowStatus(){
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.follow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.followerCount);
    }

    public FollowStatus(Parcel in) {
        this.follow = in.readByte() != 0;
        this.followerCount = in.readInt();
    }

    public static final Creator<FollowStatus> CREATOR = new Creator<FollowStatus>() {
        @Override
        public FollowStatus createFromParcel(Parcel source) {
            return new FollowStatus(source);
        }

        @Override
        public FollowStatus[] newArray(int size) {
            return new FollowStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
