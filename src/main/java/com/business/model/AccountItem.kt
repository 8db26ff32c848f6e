/*
 * Holds sender, store, contact, customer, vehicle, service and price details for one order as a
 * parcelable value.
 */
package com.business.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, allowing a no-argument instance; var fields stay editable afterward.
 */
@Parcelize
data class AccountItem(
    val senderName: String = "",
    val accountName: String = "",
    val storeName: String = "",
    var address: String = "",
    val contactName: String = "",
    val contactPhone: String = "",
    val orderNo: String = "",
    var customerName: String = "",
    var customerPhone: String = "",
    var carNumber: String = "",
    var carModel: String = "",
    var serviceItem: String = "",
    var product:String = "",
    var productDetail:String = "",
    val price: Double = 0.0
) : Parcelable
