/*
 * Error callback for queries that discards the message and does nothing.
 */
package com.velvotec.club.account.withdraw

object IgnoreQueryError : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
