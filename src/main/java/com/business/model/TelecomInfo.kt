/*
 * An optional telecom value plus a protocol name and URL, all nullable.
 */
package com.business.model

data class TelecomInfo(
    val telecom: String? = null,
    val protocolName: String? = null,
    val protocolUrl: String? = null
)
