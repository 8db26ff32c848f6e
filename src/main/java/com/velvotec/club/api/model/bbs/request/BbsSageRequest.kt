/*
 * Carries a single serialNumber, sent under the JSON key serial_number.
 */
package com.velvotec.club.api.model.bbs.request

import com.google.gson.annotations.SerializedName

data class BbsSageRequest(
    @SerializedName("serial_number") val serialNumber: Long
)
