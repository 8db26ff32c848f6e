/*
 * Stores a received region list on the activity, with null becoming empty, then feeds that stored
 * list to the city picker dialog.
 */
package com.velvotec.club.account.withdraw

import com.velvotec.club.api.model.user.response.RegionModel
import com.velvotec.club.common.dialog.CyCityPickerDialog

class ApplyRegionDataToDialog(
    private val activity: WithdrawSettingsActivity,
    private val dialog: CyCityPickerDialog,
) : (List<RegionModel>?) -> Unit {
    override fun invoke(list: List<RegionModel>?) {
        activity.regionList = list.orEmpty()
        dialog.setRegionData(activity.regionList)
    }
}
