/*
 * Builds the home page list adapter by pairing each home model class with a provider that receives
 * a callback into one CyPageListener, so this adapter holds no click logic itself. The constructor
 * does all the registration, so every supported model class is known before any items arrive.
 * Callers then push a whole new list through setItems and can attach footer views through
 * addFooter. Both paths touch the single FootProvider kept as a field.
 */
package com.velvotec.club.home.adapter

import androidx.fragment.app.Fragment
import com.business.core.libs.libraries.clui.multitype.Items
import com.business.core.libs.libraries.clui.multitype.MultiSimpleAdapter
import com.business.core.libs.libraries.clui.multitype.list.YFootView
import com.business.core.libs.libraries.clui.multitype.list.model.Foot
import com.business.core.libs.libraries.clui.multitype.list.provider.FootProvider
import com.velvotec.club.home.adapter.listener.CyPageListener
import com.velvotec.club.home.adapter.provider.HomeBannerProvider
import com.velvotec.club.home.adapter.provider.HomeFeedbackBannerProvider
import com.velvotec.club.home.adapter.provider.HomeInviteEntryProvider
import com.velvotec.club.home.adapter.provider.HomePinDouRowProvider
import com.velvotec.club.home.adapter.provider.HomePinDouSortProvider
import com.velvotec.club.home.adapter.provider.HomePinDouStatusProvider
import com.velvotec.club.home.adapter.provider.HomePinDouTitleProvider
import com.velvotec.club.home.adapter.provider.HomeRewardOverviewProvider
import com.velvotec.club.home.adapter.provider.MyRankProvider
import com.velvotec.club.home.adapter.provider.MySubscribeProvider
import com.velvotec.club.home.model.CyBannerData
import com.velvotec.club.home.model.CyFeedbackBannerData
import com.velvotec.club.home.model.CyHomeInviteEntryData
import com.velvotec.club.home.model.CyHomePinDouRowData
import com.velvotec.club.home.model.CyHomePinDouSortData
import com.velvotec.club.home.model.CyHomePinDouStatusData
import com.velvotec.club.home.model.CyHomePinDouTitleData
import com.velvotec.club.home.model.CyHomeRewardOverviewData
import com.velvotec.club.home.model.CyRankData
import com.velvotec.club.home.model.CySubscribeData

class CyPageAdapter(fragment: Fragment, cyPageListener: CyPageListener) : MultiSimpleAdapter() {
    /**
     * Kept as a field, not created inline, so addFooter reaches the same provider instance that is
     * registered for Foot items.
     */
    private val mFootProvider :FootProvider = FootProvider()
    init {
        // Foot items are handled by the shared mFootProvider, which is what lets footers added
        // later show up in the list.
        register(Foot::class.java, mFootProvider)

        // Callbacks that take it pass the tapped item's data on to the listener, while the others
        // only signal the tap.
        register(
            CyBannerData::class.java,
            HomeBannerProvider(fragment) { cyPageListener.onBannerItemClick(it) }
        )
        register(
            CyFeedbackBannerData::class.java,
            HomeFeedbackBannerProvider { cyPageListener.onFeedbackBannerClick() }
        )
        // The two lambdas are positional, so their order decides which action each one triggers,
        // and swapping them would swap invite and redeem.
        register(
            CyHomeInviteEntryData::class.java,
            HomeInviteEntryProvider(
                { cyPageListener.onInviteFriendClick() },
                { cyPageListener.onInviteRedeemClick() }
            )
        )
        register(
            CyHomeRewardOverviewData::class.java,
            HomeRewardOverviewProvider(
                { cyPageListener.onRewardRecordClick() },
                { cyPageListener.onRewardClaimClick() }
            )
        )

        register(
            CyHomePinDouTitleData::class.java,
            HomePinDouTitleProvider { cyPageListener.onPinDouMoreClick() }
        )
        register(
            CyHomePinDouSortData::class.java,
            HomePinDouSortProvider { cyPageListener.onPinDouSortClick(it) }
        )
        register(
            CyHomePinDouRowData::class.java,
            HomePinDouRowProvider { cyPageListener.onPinDouItemClick(it) }
        )
        // Registered without a callback, so status rows send no events to cyPageListener from
        // here.
        register(CyHomePinDouStatusData::class.java, HomePinDouStatusProvider())

        register(
            CySubscribeData::class.java,
            MySubscribeProvider(
                fragment,
                { cyPageListener.oSubscribeMoreClick() },
                { cyPageListener.onSubscribeItemClick(it) }
            )
        )
        register(
            CyRankData::class.java,
            MyRankProvider(
                fragment,
                { cyPageListener.onRankMoreClick() },
                { cyPageListener.onRankItemClick(it) }
            )
        )
    }

    /**
     * Replaces the whole content by copying the given items into the adapter's own list, then
     * refreshes every row, so an empty Items leaves a blank list.
     */
    override fun setItems(items: Items) {
        getItems().clear()
        getItems().addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Only forwards to mFootProvider, so the footer is handled by the provider registered for
     * Foot.
     */
    fun addFooter(footView: YFootView){
        mFootProvider.addFooter(footView)
    }
}
