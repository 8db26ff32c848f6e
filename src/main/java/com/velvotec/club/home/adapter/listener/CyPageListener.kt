/*
 * Declares the click callbacks for the home page's banner, rank, subscribe, feedback, reward,
 * invite and PinDou items. Subclasses must implement the six abstract handlers. The seven open
 * ones do nothing by default, so a subclass overrides only the ones its page uses.
 */
package com.velvotec.club.home.adapter.listener

import com.velvotec.club.home.model.CyBannerItem
import com.velvotec.club.home.model.CyHomePinDouPlazaData
import com.velvotec.club.home.model.SubscribeModel
import com.velvotec.club.pindou.api.PinDouPublication
import com.velvotec.club.subscribe.rank.model.RankModel

abstract class CyPageListener {
    abstract fun onBannerItemClick(bannerItem: CyBannerItem)

    abstract fun onRankItemClick(model: RankModel)

    abstract fun onRankMoreClick()

    abstract fun onSubscribeItemClick(subscribeModel: SubscribeModel)

    abstract fun oSubscribeMoreClick()

    abstract fun onFeedbackBannerClick()

    open fun onRewardClaimClick() = Unit

    open fun onRewardRecordClick() = Unit

    open fun onInviteRedeemClick() = Unit

    open fun onInviteFriendClick() = Unit

    open fun onPinDouItemClick(item: PinDouPublication) = Unit

    open fun onPinDouMoreClick() = Unit

    open fun onPinDouSortClick(sort: CyHomePinDouPlazaData.Sort) = Unit
}
