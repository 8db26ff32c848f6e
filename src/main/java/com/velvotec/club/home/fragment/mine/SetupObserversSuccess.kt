/*
 * Success callback for loading the user profile. It hides the loading dialog, and for a non-null
 * model it fills the header, action bar, bottom bar, tabs and backdrop wall, then recomputes the
 * peek height. A null model only hides the dialog.
 */
package com.velvotec.club.home.fragment.mine

import android.view.View

import com.velvotec.club.api.model.user.response.CyUserInfoModel
import com.velvotec.club.api.model.user.response.isMySelf

import kotlin.jvm.functions.Function1

class SetupObserversSuccess(private val fragment: CyMinePageFragment) : Function1<CyUserInfoModel?, Unit> {
    override fun invoke(model: CyUserInfoModel?) {
        fragment.hideLoadingDialog()
        model?.let { userInfo ->
            fragment.mDataBinding.apply {
                // The add-post button and the bottom bar are hidden for every profile; only the
                // creator option depends on whether the profile is the user's own.
                ivAccountAddPost.visibility = View.GONE
                cyAccountBottomBar.setCyUserInfoModel(userInfo)
                cyAccountBottomBar.visibility = View.GONE
                accountCreatorOption.visibility =
                    if (userInfo.isMySelf()) View.VISIBLE else View.GONE
                cyAccountActionBar.setAvatar(userInfo.avatar)
                cyAccountActionBar.setName(userInfo.nickname)
                viewAccountHead.setProfileResponse(userInfo)
                fragment.setupTabsAndFragments(userInfo)
                accountBackdropWall.setImageList(userInfo.collectBg)
                // The peek height update runs 100 ms later on dropFrameView, and a null from
                // showActionbar is treated as false.
                dropFrameView.postDelayed({
                    fragment.updatePeekHeight(fragment.showActionbar() ?: false)
                }, 100)
            }
        }
    }
}
