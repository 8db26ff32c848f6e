/*
 * Error callback for region loading that discards the message silently.
 */
package com.velvotec.club.account.withdraw

object IgnoreRegionError : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
