/*
 * Carries the token from a phone login reply, null when absent.
 */
package com.velvotec.club.api.model.login.responese

data class PhoneLoginResponse(
    val token: String? = null
)
