/*
 * A stateless success handler that takes Unit and ignores it, so a successful comment like needs
 * no extra work.
 */
package com.velvotec.club.post.detail

object CommentLikeUnitCallback : (Unit) -> Unit {
    override fun invoke(unit: Unit) = Unit
}
