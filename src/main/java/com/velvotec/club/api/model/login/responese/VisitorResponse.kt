/*
 * Carries the token from a visitor reply, null when absent.
 */
package com.velvotec.club.api.model.login.responese

data class VisitorResponse(
    val token: String? = null
)
