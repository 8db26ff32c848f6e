/*
 * Pairs a name with a selection flag that starts false unless given.
 */
package com.common.model

data class PlayOderModel(
    var name: String,
    var isChose: Boolean = false
)
