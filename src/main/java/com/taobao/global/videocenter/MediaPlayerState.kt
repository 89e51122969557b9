/*
 * Holds a snapshot of playback position, video address, playing and mute flags and player state
 * code, and writes it to a Parcel field by field so the same order can rebuild it.
 */
package com.taobao.global.videocenter

import android.os.Parcel
import android.os.Parcelable

data class MediaPlayerState(
    val currentPosition : Int?,//进度
    val videoUrl : String?,//视频地址
    val isPlaying: Boolean,//播放状态
    val state: Int,//播放器状态
    val isMute: Boolean,//是否静音
) : java.io.Serializable,Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; position uses readValue so a null
     * survives, and any non-zero flag byte reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(currentPosition)
        parcel.writeString(videoUrl)
        parcel.writeByte(if (isPlaying) 1 else 0)
        parcel.writeInt(state)
        parcel.writeByte(if (isMute) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MediaPlayerState> {
        override fun createFromParcel(parcel: Parcel): MediaPlayerState {
            return MediaPlayerState(parcel)
        }

        override fun newArray(size: Int): Array<MediaPlayerState?> {
            return arrayOfNulls(size)
        }
    }

}
