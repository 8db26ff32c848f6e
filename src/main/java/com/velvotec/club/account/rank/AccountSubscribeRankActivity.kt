/*
 * Builds the subscriber rank screen in code. A RecyclerView is added to the frame around the base
 * activity's background view. One request then fetches page 1, holding up to RANK_LIMIT
 * subscribers of the uid passed in the Intent. The answer replaces the adapter's data, and tapping
 * a row opens that subscriber's home page. There is no paging, so rows past RANK_LIMIT are never
 * requested.
 */
package com.velvotec.club.account.rank

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.R
import com.velvotec.club.account.home.AccountHomeActivity
import com.velvotec.club.account.rank.fragment.adapter.UserSubscribeRankAdapter
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.subscribe.request.SubscribeUserListRequest
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.common.views.CyEmptyView
import kotlinx.coroutines.launch

/**
 * 创作者的订阅者排行：列出订阅了 uid 的用户（付费最多者在前，最多 [RANK_LIMIT] 名），点击进入其主页。
 */
class AccountSubscribeRankActivity : CyBaseActivity() {

    /**
     * Built with the activity, so the click listener and the loaded data go to the same instance
     * the RecyclerView shows.
     */
    private val rankAdapter = UserSubscribeRankAdapter()

    companion object {
        // getIntent writes this extra and loadSubscribers reads it; a null uid is passed through
        // as is.
        private const val EXTRA_UID = "uid"
        private const val RANK_LIMIT = 100

        @JvmStatic
        fun getIntent(activity: Activity, uid: String?): Intent {
            return Intent(activity, AccountSubscribeRankActivity::class.java).putExtra(EXTRA_UID, uid)
        }
    }

    /**
     * The list is built in code in onFinishCreateView rather than from a layout id.
     */
    override fun getContentViewId(): Int {
        return 0
    }

    override fun isActionBarVisible(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return "订阅排行"
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        // Assumes the parent of root_background_bg is a FrameLayout; any other parent makes this
        // cast throw.
        val contentFrame = findViewById<View>(R.id.root_background_bg).parent as FrameLayout
        val recyclerView = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@AccountSubscribeRankActivity)
            adapter = rankAdapter
        }
        contentFrame.addView(recyclerView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        // A row with no subscriber passes a null uid on to AccountHomeActivity.enter.
        rankAdapter.onItemClickListener = { item, _ ->
            AccountHomeActivity.enter(this, item.subscriber?.uid)
        }
        // Runs after the RecyclerView and the listener exist, so the answer always has an adapter
        // to fill.
        loadSubscribers()
    }

    private fun loadSubscribers() {
        lifecycleScope.launch {
            // Page is fixed at 1 and size at RANK_LIMIT, so a single request returns the whole
            // rank. The loading dialog is hidden on both success and error.
            asFlow { CyClient.cyApi.getSubscribeUserList(SubscribeUserListRequest(intent.getStringExtra(EXTRA_UID), 1, RANK_LIMIT)) }
                .collectSimple(
                    onStart = { showLoadingDialog() },
                    onSuccess = { data ->
                        hideLoadingDialog()
                        rankAdapter.setNewData(data?.list.orEmpty().toMutableList())
                        // Shown only once the answer is in, so an unanswered list does not read as empty.
                        rankAdapter.setEmptyView(CyEmptyView(this@AccountSubscribeRankActivity).apply { setEmptyText("暂无订阅者") })
                    },
                    onError = { message ->
                        hideLoadingDialog()
                        Toast.makeText(this@AccountSubscribeRankActivity, message, Toast.LENGTH_SHORT).show()
                    }
                )
        }
    }
}
