package com.common.assistant.model

/**
 * A coin bubble: its title, the coins it gives and whether it is the first one (is_first == 1).
 */
data class BubbleModel(
    var name: String? = null,
    var is_first: Int = 0,
    var coin: Int = 0,
)
