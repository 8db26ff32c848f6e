package com.velvotec.club.login.model

import com.velvotec.club.login.PhoneLoginActivity
import java.io.Serializable

/**
 * Start parameters of PhoneLoginActivity: why the phone page is opened.
 */
data class PhoneLogin(
    val source: PhoneLoginActivity.Companion.Source = PhoneLoginActivity.Companion.Source.LOGIN
) : Serializable
