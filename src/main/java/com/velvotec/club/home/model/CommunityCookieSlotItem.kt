package com.velvotec.club.home.model

/**
 * Cookie Slot 槽位数据。
 *
 * - type 取值为 ACTIVE / ALT / AUTO / LOCKED。
 */
data class CommunityCookieSlotItem(
    val slotIndex: Int = 0,
    val id: String? = null,
    val cookieCode: String? = null,
    val description: String? = null,
    val tag: String? = null,
    val type: CommunityCookieSlotType,
    val deletable: Boolean =  true,
    val isUse : Boolean = false
)
