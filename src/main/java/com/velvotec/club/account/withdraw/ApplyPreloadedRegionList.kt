/*
 * Callback storing a received region list on the activity; a null list is stored as an empty list.
 */
package com.velvotec.club.account.withdraw

import com.velvotec.club.api.model.user.response.RegionModel

class ApplyPreloadedRegionList(
    private val activity: WithdrawSettingsActivity,
) : (List<RegionModel>?) -> Unit {
    override fun invoke(list: List<RegionModel>?) {
        activity.regionList = list.orEmpty()
    }
}
