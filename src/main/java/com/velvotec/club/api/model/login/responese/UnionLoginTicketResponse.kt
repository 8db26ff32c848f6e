/*
 * Carries a login ticket, mapped by Gson from the JSON key ticket.
 */
package com.velvotec.club.api.model.login.responese

import com.google.gson.annotations.SerializedName

data class UnionLoginTicketResponse(
    @SerializedName("ticket")
    val ticket: String? = null
)
