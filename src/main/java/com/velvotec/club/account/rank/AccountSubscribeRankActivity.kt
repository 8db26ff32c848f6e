package com.velvotec.club.account.rank

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.R
import com.velvotec.club.account.home.AccountHomeActivity
import com.velvotec.club.account.rank.fragment.adapter.UserSubscribeRankAdapter
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.common.views.CyEmptyView

/**
 * 创作者的订阅者排行：列出订阅了 uid 的用户，点击进入其主页。
 * CyApi has no subscriber-list call yet, so the list shows its empty view.
 */
class AccountSubscribeRankActivity : CyBaseActivity() {

    private val rankAdapter = UserSubscribeRankAdapter()

    companion object {
        private const val EXTRA_UID = "uid"

        @JvmStatic
        fun getIntent(activity: Activity, uid: String?): Intent {
            return Intent(activity, AccountSubscribeRankActivity::class.java).putExtra(EXTRA_UID, uid)
        }
    }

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
        val contentFrame = findViewById<View>(R.id.root_background_bg).parent as FrameLayout
        val recyclerView = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@AccountSubscribeRankActivity)
            adapter = rankAdapter
        }
        contentFrame.addView(recyclerView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        rankAdapter.setEmptyView(CyEmptyView(this).apply { setEmptyText("暂无订阅") })
        rankAdapter.onItemClickListener = { item, _ ->
            AccountHomeActivity.enter(this, item.subscriber?.uid)
        }
    }
}
