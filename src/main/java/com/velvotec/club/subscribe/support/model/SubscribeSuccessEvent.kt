package com.velvotec.club.subscribe.support.model

/**
 * EventBus event posted after a subscription to a creator was paid and confirmed.
 */
data class SubscribeSuccessEvent(val creatorUid: String? = null)
