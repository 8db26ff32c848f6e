/*
 * Sealed set of one-shot post-screen events: a toast carrying text, or submit success.
 */
package com.velvotec.club.home.viewmodel

sealed class CommunityPostEvent {
    data class Toast(val message: String) : CommunityPostEvent()
    data object SubmitSuccess : CommunityPostEvent()
}
