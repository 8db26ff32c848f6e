/*
 * Shows up to 100 creators from the home ranking request as plain text rows, each opening that
 * creator's account page when tapped. enter() starts the screen, optionally with a rank index.
 * onFinishCreateView builds the list in code and then loads it. The success handler replaces
 * rankList, which RankAdapter reads directly by position, refreshes the whole list and then
 * scrolls to the requested rank if that rank has a row.
 */
package com.velvotec.club.subscribe.rank

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.R
import com.velvotec.club.account.home.AccountHomeActivity
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.subscribe.rank.model.RankModel
import com.common.utils.DipUtils
import kotlinx.coroutines.launch

/**
 * 订阅排行榜：按排名列出创作者与订阅数，点击进入创作者主页；rankIndex 指定时滚动到该名次。
 */
class SubscribeRankActivity : CyBaseActivity() {

    /**
     * RankAdapter reads this list by position. It is only replaced as a whole in loadRank's
     * success handler, and notifyDataSetChanged always follows.
     */
    private val rankList = mutableListOf<RankModel>()
    private lateinit var recyclerView: RecyclerView

    companion object {
        private const val EXTRA_RANK_INDEX = "rank_index"
        /**
         * Passed as the first argument of homeRanking, so at most this many rows are requested.
         */
        private const val RANK_LIMIT = 100

        @JvmStatic
        @JvmOverloads
        fun enter(activity: Activity, rankIndex: Int? = null) {
            val intent = Intent(activity, SubscribeRankActivity::class.java)
            // The extra is only written when a rank is given. Without it, loadRank reads -1, which
            // is never a valid index, so nothing scrolls.
            rankIndex?.let { intent.putExtra(EXTRA_RANK_INDEX, it) }
            activity.startActivity(intent)
        }
    }

    override fun getContentViewId(): Int {
        return 0
    }

    override fun isActionBarVisible(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return "订阅排行榜"
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        // The list is not inflated from a layout. It is added with match-parent size to the
        // FrameLayout that holds root_background_bg.
        val contentFrame = findViewById<View>(R.id.root_background_bg).parent as FrameLayout
        recyclerView = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@SubscribeRankActivity)
            adapter = RankAdapter()
        }
        contentFrame.addView(recyclerView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        // Called only after recyclerView is assigned, because the success handler uses it.
        loadRank()
    }

    private fun loadRank() {
        lifecycleScope.launch {
            // On success the dialog is hidden and rankList is cleared; a null data or null list
            // leaves it empty. The view is refreshed, and then it scrolls only for an index inside
            // the list. For example, rank_index 5 with 100 rows scrolls to row 5, while 120 or the
            // default -1 does nothing. On error the dialog is hidden and the message is toasted,
            // and the old rows stay.
            asFlow { CyClient.cyApi.homeRanking(RANK_LIMIT, null) }
                .collectSimple(
                    onStart = { showLoadingDialog() },
                    onSuccess = { data ->
                        hideLoadingDialog()
                        rankList.clear()
                        data?.list?.let { rankList.addAll(it) }
                        recyclerView.adapter?.notifyDataSetChanged()
                        val index = intent.getIntExtra(EXTRA_RANK_INDEX, -1)
                        if (index in rankList.indices) recyclerView.scrollToPosition(index)
                    },
                    onError = { message ->
                        hideLoadingDialog()
                        Toast.makeText(this@SubscribeRankActivity, message, Toast.LENGTH_SHORT).show()
                    }
                )
        }
    }

    private inner class RankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val textView = TextView(parent.context).apply {
                textSize = 15f
                setTextColor(0xFF333333.toInt())
                val pad = DipUtils.dpToPx(16)
                setPadding(pad, DipUtils.dpToPx(12), pad, DipUtils.dpToPx(12))
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            // Each row is a bare TextView, so an anonymous holder is enough; onBindViewHolder
            // casts itemView back to TextView.
            return object : RecyclerView.ViewHolder(textView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val model = rankList[position]
            // Without a server rank, the 1-based position is used: position 0 shows "No.1". A
            // missing nickname shows empty, and a missing count shows 0.
            val rank = model.rank ?: (position + 1).toString()
            (holder.itemView as TextView).text =
                "No.$rank  ${model.creator?.nickname.orEmpty()}    ${model.subscribeCount ?: 0} 订阅"
            // The listener is set again on every bind, so a recycled row opens the creator it
            // currently shows. The uid is passed even when null.
            holder.itemView.setOnClickListener {
                AccountHomeActivity.enter(this@SubscribeRankActivity, model.creator?.uid)
            }
        }

        override fun getItemCount(): Int = rankList.size
    }
}
