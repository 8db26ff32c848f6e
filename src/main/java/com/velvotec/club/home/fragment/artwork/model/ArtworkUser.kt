/*
 * Holds an artwork user's id, avatar and nickname and passes it between Android components as a
 * Parcelable. The fields are written and read back by position in the order id, avatar, nickname,
 * so writeToParcel and createFromParcel must change together.
 */
package com.velvotec.club.home.fragment.artwork.model

import android.os.Parcel
import android.os.Parcelable

data class ArtworkUser(
    val id: Long = 0L,
    val avatar: String? = null,
    val nickname: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(avatar)
        parcel.writeString(nickname)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ArtworkUser> {
        override fun createFromParcel(parcel: Parcel): ArtworkUser {
            return ArtworkUser(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ArtworkUser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArtworkUser> = Creator()
    }
}
