/*
 * Carries the acToken from a phone verify reply, null when absent.
 */
package com.velvotec.club.api.model.login.responese

data class PhoneVerifyResponse(
    val acToken: String? = null
)
