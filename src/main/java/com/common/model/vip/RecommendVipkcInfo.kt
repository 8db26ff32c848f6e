/*
 * Holds a recommended membership payload of title strings, message items and price info, and makes
 * it Parcelable so Android can pass it between components; CREATOR rebuilds instances through the
 * Parcel constructor.
 */
package com.common.model.vip

import android.os.Parcel
import android.os.Parcelable

/**
 * 推荐会员信息（数据类）
 */
data class RecommendVipkcInfo(
    var top_title: MutableList<String>?,
    var msg_list: MutableList<MsgListItem>?,
    var product_price_info: ProductPriceInfo?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.createTypedArrayList(MsgListItem.CREATOR),
        parcel.readParcelable(ProductPriceInfo::class.java.classLoader)
    ) {
    }

    /**
     * Fields go out in the same order the Parcel constructor reads them back: string list, typed
     * list, then parcelable; reordering only one side would misread the data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(top_title)
        parcel.writeTypedList(msg_list)
        parcel.writeParcelable(product_price_info, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendVipkcInfo> {
        override fun createFromParcel(parcel: Parcel): RecommendVipkcInfo {
            return RecommendVipkcInfo(parcel)
        }

        override fun newArray(size: Int): Array<RecommendVipkcInfo?> {
            return arrayOfNulls(size)
        }
    }
}
