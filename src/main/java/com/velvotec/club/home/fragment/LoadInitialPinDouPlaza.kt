/*
 * Reloads the plaza for the current sort.
 */
package com.velvotec.club.home.fragment

internal suspend fun CyHomeFragment.loadInitialPinDouPlaza() {
    // Resets that sort's page to 1 before loading.
    pinDouPageMap[currentPinDouSort] = 1
    loadPinDouPlaza(currentPinDouSort, true)
}
