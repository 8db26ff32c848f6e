/*
 * Deletes one reply by its id and passes every response from that flow to a DeleteReplyCollector
 * that is bound to the same view model and id.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.home.repository.BbsCommunityActions

internal class DeleteReplyAction(
    private val replyId: Long,
    private val viewModel: CommunityThreadDetailViewModel,
) {
    suspend fun execute() {
        BbsCommunityActions.deleteReply(replyId).collect(DeleteReplyCollector(viewModel, replyId))
    }
}
