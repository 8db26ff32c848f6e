package com.velvotec.club.home.model

/**
 * Status row under the PinDou plaza on the home list: first page loading, more pages loading, or
 * nothing to show.
 */
data class CyHomePinDouStatusData(val state: State) {
    enum class State {
        LOADING,
        LOADING_MORE,
        EMPTY
    }
}
