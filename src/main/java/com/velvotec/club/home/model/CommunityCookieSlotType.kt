/*
 * The four slot kinds that CommunityCookieSlotItem.type takes, declared in this order.
 */
package com.velvotec.club.home.model

enum class CommunityCookieSlotType {
    ACTIVE,
    ALT,
    AUTO,
    LOCKED
}
