/*
 * Holds one artwork record that Gson fills from snake_case JSON keys, and lets it cross Android
 * Parcels. writeToParcel writes every field in declaration order, with booleans as ints and each
 * nested object behind an int flag. Creator.createFromParcel reads the values back in that same
 * order and passes them by position to the constructor. Adding, removing or reordering a field
 * means changing both methods together, or every later read takes the wrong bytes.
 */
package com.velvotec.club.home.fragment.artwork.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 作品模型
 */
data class UserArtworkModel(
    val id: Long = 0,
    val uid: Long = 0,
    val title: String? = null,
    val desc: String? = null,
    val content: String? = null,
    val type: Int = 0,
    @SerializedName("cover_url")
    val coverUrl: String? = null,
    val images: List<String>? = null,
    @SerializedName("charge_method")
    val chargeMethod: Int = 0,
    val price: Double = 0.0,
    @SerializedName("real_price")
    val realPrice: Double = 0.0,
    val discount: Int = 0,
    @SerializedName("open_discount")
    val openDiscount: Int = 0,
    @SerializedName("view_num")
    val viewNum: Int = 0,
    @SerializedName("comment_num")
    val commentNum: Int = 0,
    @SerializedName("unlock_num")
    val unlockNum: Int = 0,
    val status: Int = 0,
    @SerializedName("refuse_reason")
    val refuseReason: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("create_time")
    val createTime: String? = null,
    @SerializedName("is_mine")
    val isMine: Boolean = false,
    @SerializedName("is_unlocked")
    val isUnlocked: Boolean = false,
    @SerializedName("is_co_creation")
    val isCoCreation: Boolean = false,
    val user: ArtworkUser? = null,
    @SerializedName("prev_work")
    val prevWork: ArtworkBrief? = null,
    @SerializedName("next_work")
    val nextWork: ArtworkBrief? = null,
) : Parcelable {

    /**
     * The write order here is the only format. Example: if price and realPrice were swapped here
     * but not in the reader, the values would silently trade places, because both are doubles.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(uid)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(content)
        parcel.writeInt(type)
        parcel.writeString(coverUrl)
        // Android writes a null list as length -1, and createStringArrayList turns that back into
        // null. A non-null list comes back as an ArrayList.
        parcel.writeStringList(images)
        parcel.writeInt(chargeMethod)
        parcel.writeDouble(price)
        parcel.writeDouble(realPrice)
        parcel.writeInt(discount)
        parcel.writeInt(openDiscount)
        parcel.writeInt(viewNum)
        parcel.writeInt(commentNum)
        parcel.writeInt(unlockNum)
        parcel.writeInt(status)
        parcel.writeString(refuseReason)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeString(createTime)
        // A boolean becomes 1 or 0 here. The reader treats any non-zero int as true.
        parcel.writeInt(if (isMine) 1 else 0)
        parcel.writeInt(if (isUnlocked) 1 else 0)
        parcel.writeInt(if (isCoCreation) 1 else 0)
        // Each nullable nested parcelable is preceded by a presence flag
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The user's own fields are written straight after its flag in the same parcel. The
            // reader must take them all before it reaches the prevWork flag.
            user.writeToParcel(parcel, flags)
        }
        if (prevWork == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            prevWork.writeToParcel(parcel, flags)
        }
        if (nextWork == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            nextWork.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0, so the CONTENTS_FILE_DESCRIPTOR bit is not set.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserArtworkModel> {
        override fun createFromParcel(parcel: Parcel): UserArtworkModel {
            // The arguments are positional and mirror writeToParcel. For example, the two readLong
            // calls give id and then uid, and the three trailing flagged reads give user, prevWork
            // and nextWork.
            return UserArtworkModel(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt().let { present ->
                    if (present == 0) null else ArtworkUser.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let { present ->
                    if (present == 0) null else ArtworkBrief.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let { present ->
                    if (present == 0) null else ArtworkBrief.CREATOR.createFromParcel(parcel)
                },
            )
        }

        /**
         * Gives back an empty array of the requested size, with every slot null, for the framework
         * to fill.
         */
        override fun newArray(size: Int): Array<UserArtworkModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserArtworkModel> = Creator()
    }
}
