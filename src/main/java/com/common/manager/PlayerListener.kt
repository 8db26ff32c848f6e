package com.common.manager

/**
 * Told about every play-state change of a video controller (the player's state constants).
 */
interface PlayerListener {
    fun onStatesChanged(state: Int)
}
