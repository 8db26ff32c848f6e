/*
 * Order record with fixed store and contact fields, mutable customer, car and product fields, and
 * a fixed price; every field defaults to an empty string or 0.0.
 */
package com.business.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from these constructor properties, so instances can
 * travel in an Intent or Bundle.
 */
@Parcelize
class MDItem(
    val senderName: String = "", // 发餐人
    val accountName: String = "",
    val storeName: String = "", // 门店名称
    val address: String = "", // 门店地址
    val contactName: String = "", // 联系人
    val contactPhone: String = "", // 联系电话
    val orderNo: String = "", // 任务单号

    var customerName: String = "", // 客户名称
    var customerPhone: String = "", // 联系电话
    var carNumber: String = "", // 车牌号

    var carModel: String = "", // 车型
    var serviceItem: String = "", // 服务项目
    var product: String = "", // 贴膜产品
    var productDetail: String = "",
    val price: Double = 0.0,
) : Parcelable
