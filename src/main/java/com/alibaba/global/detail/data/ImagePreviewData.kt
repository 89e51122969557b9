/*
 * Carries an image URL and optional nickname, avatar and description between Android components as
 * a Parcelable; writeToParcel writes the four strings in a fixed order and the Parcel constructor
 * reads them back in that same order, so the two must change together.
 */
package com.alibaba.global.detail.data

import android.os.Parcel
import android.os.Parcelable

class ImagePreviewData(
    val url: String,
    val nickname: String? = null,
    val avatar: String? = null,
    val description: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ImagePreviewData> {
        override fun createFromParcel(parcel: Parcel): ImagePreviewData {
            return ImagePreviewData(parcel)
        }

        override fun newArray(size: Int): Array<ImagePreviewData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A null URL read from the parcel becomes an empty string because url is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }
}
