package com.velvotec.club.subscribe.support

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.R
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.subscribe.request.SubscribePlanListRequest
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.subscribe.plan.SubscribePlanDiscountPrice
import com.velvotec.club.subscribe.support.adapter.SubscriptionPeriodAdapter
import com.common.utils.DipUtils
import kotlinx.coroutines.launch

/**
 * 订阅支持页：展示创作者的订阅方案与可选的订阅周期（价格按方案折扣规则计算）。
 */
class SubscriptionSupportActivity : CyBaseActivity() {

    private val periodAdapter = SubscriptionPeriodAdapter()
    private lateinit var tvHint: TextView

    companion object {
        private const val EXTRA_UID = "uid"

        @JvmStatic
        fun getIntent(context: Context, uid: String?): Intent {
            return Intent(context, SubscriptionSupportActivity::class.java).putExtra(EXTRA_UID, uid)
        }
    }

    override fun getContentViewId(): Int {
        return 0
    }

    override fun isActionBarVisible(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return "订阅支持"
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        val contentFrame = findViewById<android.view.View>(R.id.root_background_bg).parent as FrameLayout
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            val pad = DipUtils.dpToPx(16)
            setPadding(pad, pad, pad, pad)
        }
        contentFrame.addView(root, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        tvHint = TextView(this).apply {
            textSize = 15f
            setTextColor(0xFF333333.toInt())
            text = "选择订阅周期"
        }
        root.addView(tvHint)
        val recyclerView = RecyclerView(this).apply {
            layoutManager = GridLayoutManager(this@SubscriptionSupportActivity, 2)
            addItemDecoration(SubscriptionPeriodAdapter.createSpacingDecoration())
            adapter = periodAdapter
        }
        root.addView(recyclerView, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        periodAdapter.setOnItemClickListener { rule -> periodAdapter.updateSelection(rule) }
        loadPlans(intent.getStringExtra(EXTRA_UID))
    }

    private fun loadPlans(uid: String?) {
        lifecycleScope.launch {
            asFlow { CyClient.cyApi.getSubscribePlanList(SubscribePlanListRequest(uid)) }
                .collectSimple(
                    onStart = { showLoadingDialog() },
                    onSuccess = { response ->
                        hideLoadingDialog()
                        // The first plan is the creator's current one.
                        val plan = response?.list?.firstOrNull()
                        if (plan == null) {
                            tvHint.text = "该创作者还未设置订阅方案"
                            return@collectSimple
                        }
                        SubscribePlanDiscountPrice.applyDiscountRulesToPlan(plan)
                        periodAdapter.openDiscount = plan.openDiscount == 1
                        periodAdapter.setData(plan.discountRules.orEmpty())
                    },
                    onError = { message ->
                        hideLoadingDialog()
                        Toast.makeText(this@SubscriptionSupportActivity, "加载订阅方案失败: $message", Toast.LENGTH_SHORT).show()
                    }
                )
        }
    }
}
