// Stand-in for the login SDK's registration parameters (com.ali.user.mobile.model).
package com.ali.user.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RegistParam implements Parcelable {
    public int registSite;
    public String regFrom;
    public String token;
    public String registerSiteString;
    public boolean userSiteHere;

    public RegistParam() {
    }

    protected RegistParam(Parcel in) {
        registSite = in.readInt();
        regFrom = in.readString();
        token = in.readString();
        registerSiteString = in.readString();
        userSiteHere = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(registSite);
        dest.writeString(regFrom);
        dest.writeString(token);
        dest.writeString(registerSiteString);
        dest.writeInt(userSiteHere ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegistParam> CREATOR = new Creator<RegistParam>() {
        @Override
        public RegistParam createFromParcel(Parcel in) {
            return new RegistParam(in);
        }

        @Override
        public RegistParam[] newArray(int size) {
            return new RegistParam[size];
        }
    };
}
