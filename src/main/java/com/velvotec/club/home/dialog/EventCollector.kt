/*
 * Applies reply events collected from a flow to the reply bottom dialog. A toast event clears the
 * sending state and then shows its message. A submit success runs `onReplySuccess` and then
 * dismisses the dialog, and every other event is ignored.
 */
package com.velvotec.club.home.dialog

import com.blankj.utilcode.util.ToastUtils
import com.velvotec.club.home.viewmodel.CommunityThreadReplyEvent
import kotlinx.coroutines.flow.FlowCollector

class EventCollector(private val dialog: CommunityThreadReplyBottomDialog) :
    FlowCollector<CommunityThreadReplyEvent> {
    override suspend fun emit(value: CommunityThreadReplyEvent) {
        when (value) {
            is CommunityThreadReplyEvent.Toast -> {
                dialog.setSendingReply(false)
                ToastUtils.showShort(value.message)
            }

            CommunityThreadReplyEvent.SubmitSuccess -> {
                dialog.onReplySuccess?.invoke()
                dialog.dismiss()
            }

            else -> Unit
        }
    }
}
