/*
 * Holds the price details of one product, filled from JSON by Gson and sent between components
 * through a Parcel. Eleven strings and one int are written and read back in the same fixed order.
 */
package com.common.model.vip

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductPriceInfo(
  var product_id: String,
  @SerializedName("3d_light_id")
  var light_id: String?,
  var price: String,
  var orig_price: String,
  var discount_title: String,
  var describe_title: String,
  var valid_tips: String,
  var is_recommend: String,
  var show_recommend_tag: String,
  var vipkc_product_type: String,
  var activity_title: String,
  var product_price_info: Int,
) : Parcelable {
  /**
   * Reads eleven strings and then one int, in the exact order writeToParcel writes them; adding,
   * removing or reordering a field must change both methods. Because of the fallback, a null
   * light_id comes back as an empty string.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readInt()) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(product_id)
    parcel.writeString(light_id)
    parcel.writeString(price)
    parcel.writeString(orig_price)
    parcel.writeString(discount_title)
    parcel.writeString(describe_title)
    parcel.writeString(valid_tips)
    parcel.writeString(is_recommend)
    parcel.writeString(show_recommend_tag)
    parcel.writeString(vipkc_product_type)
    parcel.writeString(activity_title)
    parcel.writeInt(product_price_info)
  }

  /**
   * Zero, because none of the fields holds a file descriptor.
   */
  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<ProductPriceInfo> {
    override fun createFromParcel(parcel: Parcel): ProductPriceInfo {
      return ProductPriceInfo(parcel)
    }

    override fun newArray(size: Int): Array<ProductPriceInfo?> {
      return arrayOfNulls(size)
    }
  }


}
