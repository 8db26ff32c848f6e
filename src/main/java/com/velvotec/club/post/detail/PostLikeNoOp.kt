/*
 * Callback for like requests; invoking it has no effect.
 */
package com.velvotec.club.post.detail

/**
 * 点赞的何事不做Handler
 */
object PostLikeNoOp : () -> Unit {
    override fun invoke() {
    }
}
