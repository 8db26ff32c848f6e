/*
 * Holds one service order's store, customer and vehicle data, two service-item, work-area and
 * product slots, car-picture items, timing, price and send/cancel details. It writes its own
 * Parcelable form so it can be passed between Android components. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. Cart items go in as a
 * count followed by each item, and are read back by that count.
 */
package com.business.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class OrderDetailModel(
    val storeName: String = "",//商家名称
    val address: String = "",//详细地址
    val orderNo: String = "",//订单号
    val customerName: String = "",//客户名称
    val phone: String = "",//联系电话
    val carNumber: String = "",//车牌号
    val carModel: String = "",//车型
    val serviceItem1: String = "",//服务项目
    val workArea1: String = "",//施工区域
    val product1: String = "",//产品+数量（产品+数量；产品+数量。。）
    val serviceItem2: String = "",//服务项目
    val workArea2: String = "",//施工区域
    val product2: String = "",//产品+数量（产品+数量；产品+数量。。）

    //车图信息（图片+描述）
    val cartItems: MutableList<CartItem> = mutableListOf(),

    val workTime: String = "",//使用时长
    val submitTime: String? = null,//订单提交时间
    val price: Double = 0.0,//订单价格

    val sender:String = "",//发送人
    val sendTime:String = "",//发送时间
    val cancelTime:String = "",//取消时间
    val state:String = "1",//状态

) : Parcelable {

    /**
     * The write order is the wire format. Adding or moving a write without the matching read
     * shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(storeName)
        parcel.writeString(address)
        parcel.writeString(orderNo)
        parcel.writeString(customerName)
        parcel.writeString(phone)
        parcel.writeString(carNumber)
        parcel.writeString(carModel)
        parcel.writeString(serviceItem1)
        parcel.writeString(workArea1)
        parcel.writeString(product1)
        parcel.writeString(serviceItem2)
        parcel.writeString(workArea2)
        parcel.writeString(product2)
        // The count comes first so the reader knows how many CartItem records follow. An empty
        // list writes 0 and nothing else.
        parcel.writeInt(cartItems.size)
        // Each item writes itself with the same flags. Reading uses the parcelize creator for
        // CartItem, so CartItem's own write and read must agree.
        cartItems.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(workTime)
        // submitTime is the only nullable string here. writeString accepts null, and the read side
        // keeps it nullable instead of asserting.
        parcel.writeString(submitTime)
        parcel.writeDouble(price)
        parcel.writeString(sender)
        parcel.writeString(sendTime)
        parcel.writeString(cancelTime)
        parcel.writeString(state)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderDetailModel> {
            override fun createFromParcel(parcel: Parcel): OrderDetailModel {
                // Every non-null String read uses !!, so a null at those positions throws
                // NullPointerException. Data written by writeToParcel never has one there, because
                // those properties are non-null.
                return OrderDetailModel(
                    storeName = parcel.readString()!!,
                    address = parcel.readString()!!,
                    orderNo = parcel.readString()!!,
                    customerName = parcel.readString()!!,
                    phone = parcel.readString()!!,
                    carNumber = parcel.readString()!!,
                    carModel = parcel.readString()!!,
                    serviceItem1 = parcel.readString()!!,
                    workArea1 = parcel.readString()!!,
                    product1 = parcel.readString()!!,
                    serviceItem2 = parcel.readString()!!,
                    workArea2 = parcel.readString()!!,
                    product2 = parcel.readString()!!,
                    cartItems = mutableListOf<CartItem>().apply {
                        // For two cart items this reads 2, then reads exactly two CartItem records
                        // before moving on to workTime.
                        val size = parcel.readInt()
                        repeat(size) {
                            add(parcelableCreator<CartItem>().createFromParcel(parcel))
                        }
                    },
                    workTime = parcel.readString()!!,
                    submitTime = parcel.readString(),
                    price = parcel.readDouble(),
                    sender = parcel.readString()!!,
                    sendTime = parcel.readString()!!,
                    cancelTime = parcel.readString()!!,
                    state = parcel.readString()!!
                )
            }

            // Returns an array of nulls of the requested size, which the Parcelable framework
            // fills.
            override fun newArray(size: Int): Array<OrderDetailModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
