/*
 * Loads the plaza for a given sort.
 */
package com.velvotec.club.home.fragment

import com.velvotec.club.home.model.CyHomePinDouPlazaData

internal suspend fun CyHomeFragment.loadPinDouPlazaForSort(
    sort: CyHomePinDouPlazaData.Sort
) {
    // Leaves the stored page number unchanged.
    loadPinDouPlaza(sort, true)
}
