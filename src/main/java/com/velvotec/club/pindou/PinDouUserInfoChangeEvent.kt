/*
 * Immutable value that carries a user's info after it changes.
 */
package com.velvotec.club.pindou

import com.velvotec.club.api.model.user.response.CyUserInfoModel

data class PinDouUserInfoChangeEvent(
    val userInfo: CyUserInfoModel
)
