/*
 * Holds a title and a highlighted title, and can be passed through a Parcel.
 */
package com.common.model.vip

import android.os.Parcel
import android.os.Parcelable

data class MsgListItem(
  var title: String,
  var hlight_title: String
) : Parcelable {
  /**
   * Reads the two strings in the order writeToParcel writes them; a null string comes back as an
   * empty one.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString() ?: "",
    parcel.readString() ?: "") {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(title)
    parcel.writeString(hlight_title)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<MsgListItem> {
    override fun createFromParcel(parcel: Parcel): MsgListItem {
      return MsgListItem(parcel)
    }

    override fun newArray(size: Int): Array<MsgListItem?> {
      return arrayOfNulls(size)
    }
  }
}
