/*
 * Immutable record of one picked album photo, holding its file path, content uri, album name and
 * album id, which can be passed between Android components as a Parcelable.
 */
package com.business.core.libs.photomaster.pickPhoto.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class CLPMAlbumPhotoModel(
    val path: String,
    val uri: Uri,
    val albumName: String,
    val albumId: String
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them. A null string becomes empty
     * and a null uri becomes Uri.EMPTY.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readParcelable<Uri>(Uri::class.java.classLoader) ?: Uri.EMPTY,
        source.readString() ?: "",
        source.readString() ?: "",
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(path)
        writeParcelable(uri, 0)
        writeString(albumName)
        writeString(albumId)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android needs in order to rebuild
         * instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CLPMAlbumPhotoModel> =
            object : Parcelable.Creator<CLPMAlbumPhotoModel> {
                override fun createFromParcel(source: Parcel): CLPMAlbumPhotoModel =
                    CLPMAlbumPhotoModel(source)

                override fun newArray(size: Int): Array<CLPMAlbumPhotoModel?> =
                    arrayOfNulls(size)
            }
    }
}
