/*
 * Extension properties that read the query parameters of the holder's vipPayScheme, with a
 * fallback default for each value that is missing or fails to parse, plus three functions that
 * send analytics events. Names derived from those parameters (vipTypeName from vipType and
 * recommend, and buySource) are joined with underscores and a channel name to form each event
 * label. isFirstPay picks between the two labels in the pay and success events.
 */
package com.common.cashdesk.data

import android.text.TextUtils
import com.business.app.CyApplication
import com.business.core.event.EventAgent
import com.business.core.libs.net.GsonHelper
import com.common.manager.VipController
import com.google.gson.reflect.TypeToken

/**
 * A missing "param" becomes an empty string, which Gson parses to null, so the result falls back
 * to an empty map instead of failing.
 */
val WebPayDataHolder.mapParameter: Map<String, String>
    get() = GsonHelper.getGsonInstance().fromJson(
        vipPayScheme.getQueryParameter("param").orEmpty(), object : TypeToken<Map<String, String>>() {}.type
    ) ?: mutableMapOf()


val WebPayDataHolder.isGotoVIP: Boolean
    get() {
        // A missing or non-numeric gotoVip counts as 1, so only a parsed number other than 1 gives
        // false, e.g. "0" gives false and "abc" gives true.
        return (vipPayScheme.getQueryParameter("gotoVip")?.toIntOrNull() ?: 1) == 1
    }
val WebPayDataHolder.vipType: Int
    get() {
        return vipPayScheme.getQueryParameter("type")?.toIntOrNull() ?: 1
    }

val WebPayDataHolder.recommend: Int
    get() {
        // The default of -1 keeps the recommend suffix in vipTypeName off unless the parameter is
        // exactly 1.
        return vipPayScheme.getQueryParameter("recommend")?.toIntOrNull() ?: -1
    }

val WebPayDataHolder.vipTypeName: String
    get() {
        return VipController.getVipUmengDes(vipType) + if (recommend == 1) "-推荐" else ""
    }

val WebPayDataHolder.courseType: Int
    get() {
        return vipPayScheme.getQueryParameter("course")?.toIntOrNull() ?: 1
    }
val WebPayDataHolder.courseTypeName: String
    get() {
        // Any value outside 1..3, such as 0 or 7, falls to the fourth label.
        return when (courseType) {
            1 -> "科一"
            2 -> "科二"
            3 -> "科三"
            else -> "科四"
        }
    }
val WebPayDataHolder.buySource: String
    get() {
        return vipPayScheme.getQueryParameter("source") ?: ""
    }
val WebPayDataHolder.pay_success_url: String?
    get() {
        val url = vipPayScheme.getQueryParameter("pay_success_url")
        // Both an absent and an empty parameter come back as null, so callers need only a null
        // check.
        return if (TextUtils.isEmpty(url)) null else url
    }

fun WebPayDataHolder.trackWebVipOpen2() {
    EventAgent.onEvent(CyApplication.instance(), "788_vip_open2", buySource + "_" + vipTypeName + "_点击开通2")
}

fun WebPayDataHolder.trackVipPay2(channelName: String) {
    // The event id is the same in both branches; only the label suffix records whether this is the
    // first payment attempt.
    if (isFirstPay) {
        EventAgent.onEvent(CyApplication.instance(), "788_vip_pay2", buySource + "_" + vipTypeName + "_" + channelName + "_发起支付")
    } else {
        EventAgent.onEvent(CyApplication.instance(), "788_vip_pay2", buySource + "_" + vipTypeName + "_" + channelName + "_其他方式发起支付")
    }
}

fun WebPayDataHolder.trackVipOpenSuccess2(channelName: String) {
    if (isFirstPay) {
        EventAgent.onEvent(CyApplication.instance(), "788_vip_pay_success2", buySource + "_" + vipTypeName + "_" + channelName + "_支付成功2")
    } else {
        EventAgent.onEvent(CyApplication.instance(), "788_vip_pay_success2", buySource + "_" + vipTypeName + "_" + channelName + "_选择其它方式支付成功")
    }
}
