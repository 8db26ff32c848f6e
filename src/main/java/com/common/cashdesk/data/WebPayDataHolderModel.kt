package com.common.cashdesk.data

import android.net.Uri

/**
 * Pay request handed over by a web page: the vip pay scheme uri (its query holds type, course,
 * source, recommend, gotoVip, pay_success_url and param) and whether the payment goes through the
 * first offered channel (isFirstPay) rather than another one chosen at the cash desk.
 */
class WebPayDataHolder(val vipPayScheme: Uri, var isFirstPay: Boolean = true)
