/*
 * A sealed hierarchy limits reply events to a toast message or a submit success.
 */
package com.velvotec.club.home.viewmodel

sealed class CommunityThreadReplyEvent {
    data class Toast(val message: String) : CommunityThreadReplyEvent()
    data object SubmitSuccess : CommunityThreadReplyEvent()
}
