/*
 * Builds a feed of thread items followed by a single loading footer for a MultiSimpleAdapter. The
 * constructor registers one provider per item class and passes the thread callbacks to
 * CommunityThreadProvider. setPageItems then replaces the whole item list on each call.
 */
package com.velvotec.club.home.adapter

import androidx.fragment.app.Fragment

import com.business.core.libs.libraries.clui.multitype.Items
import com.business.core.libs.libraries.clui.multitype.MultiSimpleAdapter
import com.velvotec.club.home.adapter.provider.CommunityLoadingProvider
import com.velvotec.club.home.adapter.provider.CommunityThreadActionCallbacks
import com.velvotec.club.home.adapter.provider.CommunityThreadProvider
import com.velvotec.club.home.model.CommunityLoadingData
import com.velvotec.club.home.model.CommunityLoadingState
import com.velvotec.club.home.model.CommunityThreadItem

class CyCommunityPageAdapter(
    fragment: Fragment,
    onThreadClick: ((CommunityThreadItem) -> Unit)? = null,
    onLike: ((CommunityThreadItem) -> Unit)? = null,
    onFavorite: ((CommunityThreadItem) -> Unit)? = null,
    onUnlike: ((CommunityThreadItem) -> Unit)? = null,
) : MultiSimpleAdapter() {

    /**
     * One footer object is reused across calls, and its state is changed in place rather than
     * rebuilt.
     */
    private val loadingFooter = CommunityLoadingData()

    init {
        setHasFooter(false)
        register(
            CommunityThreadItem::class.java,
            CommunityThreadProvider(
                fragment,
                onThreadClick,
                CommunityThreadActionCallbacks(onLike, onThreadClick, onFavorite, onUnlike)
            )
        )
        register(CommunityLoadingData::class.java, CommunityLoadingProvider())
    }

    fun setPageItems(
        threads: List<CommunityThreadItem>,
        hasMore: Boolean,
        isLoadingMore: Boolean
    ) {
        // 用单个 loading data 控制底部状态。
        loadingFooter.state = (
            when {
                // isLoadingMore takes priority: loading with hasMore false still shows LOADING,
                // not END.
                isLoadingMore -> CommunityLoadingState.LOADING
                !hasMore -> CommunityLoadingState.END
                else -> CommunityLoadingState.IDLE
            }
        )

        val items = Items().apply {
            addAll(threads)
            // An empty page that may still load more shows no footer. An empty list with hasMore
            // false still shows the footer in its END state.
            if (threads.isNotEmpty() || !hasMore) {
                add(loadingFooter)
            }
        }
        setItems(items)
    }
}
