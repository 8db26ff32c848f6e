/*
 * Empty action for the submit flow; invoking it has no effect.
 */
package com.velvotec.club.account.withdraw

object NoOpSubmitAction : () -> Unit {
    override fun invoke() = Unit
}
