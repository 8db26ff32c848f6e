/*
 * Carries an artwork's id, title, description and cover URL between Android components as a
 * Parcelable, and Gson maps the JSON key cover_url onto coverUrl. A parcel is read by position, so
 * writeToParcel and Creator.createFromParcel must both handle the fields in the order id, title,
 * desc, coverUrl.
 */
package com.velvotec.club.home.fragment.artwork.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ArtworkBrief(
    val id: Long = 0L,
    val title: String? = null,
    val desc: String? = null,
    @SerializedName("cover_url")
    val coverUrl: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(coverUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ArtworkBrief> {
        override fun createFromParcel(parcel: Parcel): ArtworkBrief {
            // Reads each field in the exact order writeToParcel wrote it, so adding a field means
            // changing both methods together.
            return ArtworkBrief(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ArtworkBrief?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArtworkBrief> = Creator()
    }
}
