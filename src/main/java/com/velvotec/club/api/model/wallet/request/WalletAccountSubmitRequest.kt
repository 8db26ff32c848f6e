package com.velvotec.club.api.model.wallet.request

/**
 * Withdraw account submit request
 *
 * @property accountType Account type Default: 2
 * @property wechatOpenid WeChat openId
 * @property wechatNickname WeChat nickname
 * @property alipayPhone Alipay phone number
 * @property alipayName Alipay real name
 */
data class WalletAccountSubmitRequest(
    val accountType: Int = 2,
    val wechatOpenid: String? = null,
    val wechatNickname: String? = null,
    val alipayPhone: String? = null,
    val alipayName: String? = null
)
