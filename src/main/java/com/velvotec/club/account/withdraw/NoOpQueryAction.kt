/*
 * Empty action for the query flow; invoking it has no effect.
 */
package com.velvotec.club.account.withdraw

object NoOpQueryAction : () -> Unit {
    override fun invoke() = Unit
}
