/*
 * Lets the user pick one of a creator's subscription plans, a period and a pay channel, and then
 * creates and pays an order. onFinishCreateView wires the two grids and the default channel before
 * loadPlans fetches the plans. showPlans prices the periods and builds one tab per plan. The
 * selectPlan, selectPeriod and selectPayment steps keep the selected fields, the adapters'
 * selection marks and priceView in step. subscribe runs only when both a plan and a period are
 * selected, and then hands the order to the pay center.
 */
package com.velvotec.club.subscribe.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.business.core.libs.tools.pay.sdk.PayChannel
import com.velvotec.club.R
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.pay.request.CreateOrderRequest
import com.velvotec.club.api.model.subscribe.request.SubscribePlanListRequest
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.pay.PayCenterMiniProgramPay
import com.velvotec.club.post.detail.QueryWorkPayCenterFlow
import com.velvotec.club.post.detail.WakeupWorkPayCenterFlow
import com.velvotec.club.subscribe.plan.SubscribePlanDiscountPrice
import com.velvotec.club.subscribe.plan.model.SubscribePlan
import com.velvotec.club.subscribe.plan.model.SubscribePlanDiscountRules
import com.velvotec.club.subscribe.support.adapter.PaymentMethodAdapter
import com.velvotec.club.subscribe.support.adapter.SubscriptionPeriodAdapter
import com.velvotec.club.subscribe.support.model.PaymentMethod
import com.velvotec.club.subscribe.support.model.SubscribeSuccessEvent
import com.velvotec.club.subscribe.support.views.CyPriceView
import com.velvotec.club.subscribe.support.views.CySubscriptionTabView
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 订阅支持页：创作者的订阅方案（标签）、订阅周期与支付方式，价格按方案折扣规则计算；
 * 订阅时创建订单并经支付中心支付，支付成功后以 RESULT_OK 返回并发出 [SubscribeSuccessEvent]。
 */
class SubscriptionSupportActivity : CyBaseActivity() {

    private val periodAdapter = SubscriptionPeriodAdapter()
    private val paymentAdapter = PaymentMethodAdapter()
    /**
     * plans and tabs are parallel: tab i selects plans[i]. Both are rebuilt together in showPlans.
     */
    private val plans = mutableListOf<SubscribePlan>()
    private val tabs = mutableListOf<CySubscriptionTabView>()
    /**
     * subscribe reads these three selections. A null plan or period means no order is created.
     */
    private var selectedPlan: SubscribePlan? = null
    private var selectedPeriod: SubscribePlanDiscountRules? = null
    private var selectedPayment: PaymentMethod? = null
    /**
     * Read from the intent. It is sent in the plan request and carried by the success event, and
     * it may be null.
     */
    private var creatorUid: String? = null
    private lateinit var priceView: CyPriceView

    companion object {
        private const val EXTRA_UID = "uid"

        @JvmStatic
        fun getIntent(context: Context, uid: String?): Intent {
            return Intent(context, SubscriptionSupportActivity::class.java).putExtra(EXTRA_UID, uid)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_subscription_support
    }

    override fun isActionBarVisible(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return "订阅支持"
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        creatorUid = intent.getStringExtra(EXTRA_UID)
        priceView = findViewById(R.id.cpv_subscription_price)
        findViewById<RecyclerView>(R.id.rv_subscription_periods).apply {
            // Both the period grid and the payment grid use two columns.
            layoutManager = GridLayoutManager(this@SubscriptionSupportActivity, 2)
            addItemDecoration(SubscriptionPeriodAdapter.createSpacingDecoration())
            adapter = periodAdapter
        }
        periodAdapter.setOnItemClickListener { rule -> selectPeriod(rule) }
        findViewById<RecyclerView>(R.id.rv_subscription_payments).apply {
            layoutManager = GridLayoutManager(this@SubscriptionSupportActivity, 2)
            addItemDecoration(PaymentMethodAdapter.createSpacingDecoration())
            adapter = paymentAdapter
        }
        // The order matters: the first row becomes the default channel below.
        paymentAdapter.setData(listOf(
            PaymentMethod(PayChannel.WECHAT, "微信支付", R.drawable.share_icon_wechat),
            PaymentMethod(PayChannel.ALIPAY, "支付宝支付")
        ))
        paymentAdapter.setOnItemClickListener { method -> selectPayment(method) }
        // Selecting the first row right after setData means a channel is chosen before any tap. It
        // relies on data already holding the rows just set.
        selectPayment(paymentAdapter.data[0])
        findViewById<View>(R.id.tv_subscription_pay).setOnClickListener { subscribe() }
        // Called last, because the success path reaches periodAdapter and priceView, which must be
        // set up by then.
        loadPlans()
    }

    private fun loadPlans() {
        lifecycleScope.launch {
            // An error only toasts and keeps the page as it was. A success with no list is treated
            // as an empty list.
            asFlow { CyClient.cyApi.getSubscribePlanList(SubscribePlanListRequest(creatorUid)) }
                .collectSimple(
                    onStart = { showLoadingDialog() },
                    onSuccess = { response ->
                        hideLoadingDialog()
                        showPlans(response?.list.orEmpty())
                    },
                    onError = { message ->
                        hideLoadingDialog()
                        Toast.makeText(this@SubscriptionSupportActivity, "加载订阅方案失败: $message", Toast.LENGTH_SHORT).show()
                    }
                )
        }
    }

    private fun showPlans(list: List<SubscribePlan>) {
        // Each rule's price is filled in here, before any period is selected, because selectPeriod
        // shows rule.price.
        SubscribePlanDiscountPrice.applyDiscountRulesToPlans(list)
        plans.clear()
        plans.addAll(list)
        // An empty list shows the empty text and hides the content and the bottom bar. No tab
        // exists and nothing gets selected, so subscribe returns early.
        val hasPlans = list.isNotEmpty()
        findViewById<View>(R.id.tv_subscription_empty).visibility = if (hasPlans) View.GONE else View.VISIBLE
        findViewById<View>(R.id.sv_subscription_content).visibility = if (hasPlans) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ll_subscription_bottom).visibility = if (hasPlans) View.VISIBLE else View.GONE
        val container = findViewById<LinearLayout>(R.id.ll_subscription_tabs)
        // Clearing both views and tabs on every load keeps tab indices matched to the new plans.
        container.removeAllViews()
        tabs.clear()
        list.forEachIndexed { index, plan ->
            val tab = CySubscriptionTabView(this).apply {
                // A plan named Basic priced 9.9 gives "Basic", then a new line, then "¥9.9/月".
                // Null name or price shows empty.
                setText("${plan.name.orEmpty()}\n¥${plan.price.orEmpty()}/月")
                setOnClickListener { selectPlan(index) }
            }
            // Zero width with weight 1 makes all tabs share the row equally.
            container.addView(tab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            tabs.add(tab)
        }
        // The first plan is selected automatically, which in turn selects its first period.
        if (hasPlans) selectPlan(0)
    }

    private fun selectPlan(index: Int) {
        // The index always comes from a tab built from the same list, so it stays within plans.
        val plan = plans[index]
        selectedPlan = plan
        tabs.forEachIndexed { i, tab -> tab.setTabSelected(i == index) }
        // Set before setData: the adapter reads it only while binding.
        periodAdapter.openDiscount = plan.openDiscount == 1
        periodAdapter.setData(plan.discountRules)
        // Cleared so the previous plan's period can never be ordered with the new plan. If the new
        // plan has no rules, the price stays blank and subscribe does nothing.
        selectedPeriod = null
        priceView.setPriceText(null)
        plan.discountRules.firstOrNull()?.let { selectPeriod(it) }
    }

    private fun selectPeriod(rule: SubscribePlanDiscountRules) {
        selectedPeriod = rule
        periodAdapter.updateSelection(rule)
        // The price shown is the one filled in by applyDiscountRulesToPlans.
        priceView.setPriceText(rule.price)
    }

    private fun selectPayment(method: PaymentMethod) {
        selectedPayment = method
        paymentAdapter.updateSelection(method)
    }

    /**
     * Creates the order for the chosen plan and period, then pays it through the pay center.
     */
    private fun subscribe() {
        val plan = selectedPlan ?: return
        val period = selectedPeriod ?: return
        // Any channel other than ALIPAY, including no selection, pays through the WX mini method.
        val payMethod = if (selectedPayment?.payChannel == PayChannel.ALIPAY) {
            PayCenterMiniProgramPay.PAY_METHOD_ALIPAY_MINI
        } else {
            PayCenterMiniProgramPay.PAY_METHOD_WX_MINI
        }
        lifecycleScope.launch {
            // The order carries the plan id and the period's months. For example, plan 7 with a
            // 3-month rule sends CreateOrderRequest(7, 3). Each tap launches a new order request.
            asFlow { CyClient.cyApi.createSubscribeOrder(CreateOrderRequest(plan.id, period.month)) }
                .collectSimple(
                    onStart = { showLoadingDialog("正在创建订单..") },
                    onSuccess = { order ->
                        hideLoadingDialog()
                        PayCenterMiniProgramPay.start(
                            scope = lifecycleScope,
                            activity = this@SubscriptionSupportActivity,
                            orderNo = order?.orderNo,
                            payMethod = payMethod,
                            wakeupFlow = WakeupWorkPayCenterFlow,
                            queryFlow = QueryWorkPayCenterFlow,
                            showLoading = { message -> showLoadingDialog(message ?: "正在加载中...") },
                            hideLoading = { hideLoadingDialog() },
                            onPaid = { onSubscribed() },
                        )
                    },
                    onError = { message ->
                        hideLoadingDialog()
                        Toast.makeText(this@SubscriptionSupportActivity, "创建订单失败: $message", Toast.LENGTH_SHORT).show()
                    }
                )
        }
    }

    private fun onSubscribed() {
        Toast.makeText(this, "订阅成功", Toast.LENGTH_SHORT).show()
        // The event carries the creator's uid, so listeners can tell which creator was subscribed.
        EventBus.getDefault().post(SubscribeSuccessEvent(creatorUid))
        // The result is set before finish so that the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
