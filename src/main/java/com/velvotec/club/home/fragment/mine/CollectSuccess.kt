/*
 * Success callback for a collect or uncollect request. Only a true result changes anything: it
 * flips the cached profile's collected flag, adjusts its collect count, refreshes the bottom bar
 * and posts a CollectCreatorEvent with the new flag on the default EventBus.
 */
package com.velvotec.club.home.fragment.mine

import com.velvotec.club.api.model.user.response.CyUserInfoModel
import com.velvotec.club.home.fragment.mine.model.CollectCreatorEvent

import kotlin.math.max

import org.greenrobot.eventbus.EventBus

class CollectSuccess(
    private val fragment: CyMinePageFragment,
    private val isCollected: Boolean,
    private val userInfo: CyUserInfoModel
) : Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        fragment.hideLoadingDialog()
        // A false or null result only hides the dialog.
        if (it == true) {
            //收藏成功
            val successResponse = fragment.viewModel.userProfileState.value.dataOrNull
            // Nothing is updated if the profile state currently holds no data.
            successResponse?.let { data ->
                data.isCollected = !isCollected
                // isCollected is the state before the request, so 5 becomes 4 on uncollect and 6
                // on collect. A null count counts as 0, and max keeps an uncollect at 0 from going
                // to -1.
                data.collectNum =
                    (data.collectNum ?: 0).let { num ->
                        if (isCollected) {
                            max(num - 1, 0)
                        } else {
                            num + 1
                        }
                    }
                fragment.mDataBinding.cyAccountBottomBar.setCyUserInfoModel(data)
                EventBus.getDefault().post(CollectCreatorEvent(userInfo.uid, data.isCollected))
            }
        }
    }
}
