/*
 * When the fragment has no explicit userId, this reloads account data whenever the non-visitor
 * user's uid changes.
 */
package com.velvotec.club.home.fragment.mine

import com.velvotec.club.api.model.user.response.CyUserInfoModel

suspend fun CyMinePageFragment.observeUserInfo(userInfo: CyUserInfoModel?) {
    if (userId == null) {
        userInfo?.takeIf { it.isVisitor != 1 }
            ?.let { profileResponse ->
                if (observedCurrentUid != profileResponse.uid) {
                    // The uid is recorded before the load, so later emissions with the same uid
                    // skip reloading.
                    observedCurrentUid = profileResponse.uid
                    loadAccountData(true)
                }
            }
    }
}
