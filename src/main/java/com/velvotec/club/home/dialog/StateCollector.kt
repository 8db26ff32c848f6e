/*
 * Mirrors each reply UI state onto the dialog, showing the cookie code, or a dash when it is
 * blank, and refreshing the send button from the loading and submitting flags.
 */
package com.velvotec.club.home.dialog

import com.velvotec.club.home.viewmodel.CommunityThreadReplyUiState
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(
    private val dialog: CommunityThreadReplyBottomDialog
) : FlowCollector<CommunityThreadReplyUiState> {
    override suspend fun emit(value: CommunityThreadReplyUiState) {
        dialog.tvDisplayId.text = value.cookieCode.orEmpty().ifBlank { "—" }
        dialog.updateSendButton(value.loading, value.submitting)
    }
}
