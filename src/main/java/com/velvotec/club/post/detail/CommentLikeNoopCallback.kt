/*
 * A stateless no-argument handler that does nothing, used where a comment-like hook needs no
 * action.
 */
package com.velvotec.club.post.detail

object CommentLikeNoopCallback : () -> Unit {
    override fun invoke() = Unit
}
