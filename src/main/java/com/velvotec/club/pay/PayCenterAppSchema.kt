package com.velvotec.club.pay

/**
 * 支付中心使用的 App Schema 常量。
 */
object PayCenterAppSchema {

    /** App Schema 真实值。 */
    const val VALUE: String = "cyapp0727"

    /** 完整的 deep link 字符串。 */
    const val DEEP_LINK: String = "${VALUE}://"

    /**
     * URL 编码后的 deep link，用作 query 参数值。
     */
    const val WAKEUP_VALUE: String = "cyapp0727%3A%2F%2F"
}
