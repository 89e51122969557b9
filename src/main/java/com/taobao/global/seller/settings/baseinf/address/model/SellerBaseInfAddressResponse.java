/*
 * Holds the address summary list and its entries; each entry can be written to and rebuilt from a
 * Parcel, which lets it travel as an intent extra such as param_address_info.
 */
package com.taobao.global.seller.settings.baseinf.address.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SellerBaseInfAddressResponse {

    /**
     * Returned by getAddressList as the same reference, and null when never set.
     */
    public List<SellerBaseInfoAddressInf> addressList;

    public List<SellerBaseInfoAddressInf> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<SellerBaseInfoAddressInf> addressList) {
        this.addressList = addressList;
    }

    /**
     * Four string fields make up each entry, any of which may be null; writeString and readString
     * carry nulls through the Parcel.
     */
    public static class SellerBaseInfoAddressInf implements Parcelable {
        public String addressId;
        public String addressType;
        public String addressTypeLabel;
        public String detailedAddress;

        public String getAddressId() {
            return addressId;
        }

        public String getAddressType() {
            return addressType;
        }

        public String getAddressTypeLabel() {
            return addressTypeLabel;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public void setAddressType(String addressType) {
            this.addressType = addressType;
        }

        public void setAddressTypeLabel(String addressTypeLabel) {
            this.addressTypeLabel = addressTypeLabel;
        }

        public void setDetailedAddress(String detailedAddress) {
            this.detailedAddress = detailedAddress;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the order id, type, label, detailed address; the Parcel
            // constructor must read them in the same order, or each value lands in the wrong
            // field.
            dest.writeString(this.addressId);
            dest.writeString(this.addressType);
            dest.writeString(this.addressTypeLabel);
            dest.writeString(this.detailedAddress);
        }

        /**
         * Leaves every field null for callers that fill the entry through setters.
         */
        public SellerBaseInfoAddressInf() {
        }

        public SellerBaseInfoAddressInf(Parcel in) {
            this.addressId = in.readString();
            this.addressType = in.readString();
            this.addressTypeLabel = in.readString();
            this.detailedAddress = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR; getParcelableExtra uses it to rebuild an entry
         * through the Parcel constructor.
         */
        public static final Parcelable.Creator<SellerBaseInfoAddressInf> CREATOR = new Parcelable.Creator<SellerBaseInfoAddressInf>() {
            @Override
            public SellerBaseInfoAddressInf createFromParcel(Parcel source) {
                return new SellerBaseInfoAddressInf(source);
            }

            @Override
            public SellerBaseInfoAddressInf[] newArray(int size) {
                return new SellerBaseInfoAddressInf[size];
            }
        };
    }
}
