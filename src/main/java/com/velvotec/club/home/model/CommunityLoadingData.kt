/*
 * Mutable holder for one community loading state, starting at IDLE.
 */
package com.velvotec.club.home.model

class CommunityLoadingData(
    var state: CommunityLoadingState = CommunityLoadingState.IDLE
)
