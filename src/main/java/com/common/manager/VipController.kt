/*
 * Both lookups ignore `vipType` and return the same fixed text.
 */
package com.common.manager

import kotlin.jvm.JvmStatic

object VipController {

    @JvmStatic
    fun getVipPageTitle(vipType: Int): String{
        return  "次芽"
    }

    @JvmStatic
    fun getVipUmengDes(vipType: Int): String{
        return "次芽"
    }
}
