package com.velvotec.club.home.fragment.mine.model

/**
 * EventBus event posted after a creator was collected or uncollected.
 */
data class CollectCreatorEvent(
    val uid: String?,
    val isCollected: Boolean
)
