/*
 * Shows the user's income overview, a per-period income breakdown, subscription or work statistics
 * with a seven-day line chart, and a withdrawal form. AccountIncomeViewModel publishes three
 * states that setupObservers collects: wallet state sets the balance and rules text, income state
 * is cached in currentIncomeData and drawn by updateIncomeOverview and updateMyData, and account
 * state feeds the certification check. Tab clicks change currentPeriodTab or currentDataTab and
 * redraw from the cached response without reloading. Income loads once at creation, while wallet
 * and account info reload on every onResume. submitWithdraw checks account status, then the
 * amount, before calling applyWithdrawFlow.
 */
package com.velvotec.club.account.income

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.business.core.libs.ktx.CLDelegates.viewFinder
import com.velvotec.club.R
import com.velvotec.club.account.income.dialog.WithdrawRulesDialog
import com.velvotec.club.account.income.viewmodel.AccountIncomeViewModel
import com.velvotec.club.account.income.views.AmountWithUnitView
import com.velvotec.club.account.income.views.IncomeItemView
import com.velvotec.club.account.income.views.IncomeLineChartView
import com.velvotec.club.account.withdraw.WithdrawSettingsActivity
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.wallet.response.HuifuAccountInfoResponse
import com.velvotec.club.api.model.wallet.response.HuifuAccountStage
import com.velvotec.club.api.model.wallet.response.HuifuAccountStatus
import com.velvotec.club.api.model.user.response.UserIncomeResponse
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.common.dialog.CyConfirmBottomDialog
import com.velvotec.club.common.views.CyCustomButton
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.launch

/**
 * 我的收入页面
 */
class AccountIncomeActivity : CyBaseActivity() {

    /**
     * Created lazily by viewModels(), so the same instance survives configuration changes and is
     * shared by all observers and by submitWithdraw.
     */
    val viewModel: AccountIncomeViewModel by viewModels()

    private val ivIncomeInfo: ImageView by viewFinder(R.id.iv_income_info)
    private val incomeItemTotalIncome: IncomeItemView by viewFinder(R.id.income_item_total_income)
    private val incomeItemUnsettledIncome: IncomeItemView by viewFinder(R.id.income_item_unsettled_income)
    private val amountWithUnitSettledIncome: AmountWithUnitView by viewFinder(R.id.amount_with_unit_settled_income)
    /**
     * Written only when the income response carries v2.withdraw; otherwise it keeps whatever it
     * showed before.
     */
    val tvWithdrawnAmount: AmountWithUnitView by viewFinder(R.id.tv_account_income_withdrawn_amount)

    // 时间段Tab
    private val tvTabTotal: TextView by viewFinder(R.id.tv_tab_total)
    private val tvTabMonth: TextView by viewFinder(R.id.tv_tab_month)
    private val tvTabWeek: TextView by viewFinder(R.id.tv_tab_week)

    // 收入细分
    private val tvPersonalSubscribe: TextView by viewFinder(R.id.tv_income_personal_subscribe)
    private val tvArtworkUnlock: TextView by viewFinder(R.id.tv_income_artwork_unlock)
    private val tvCoCreateUnlock: TextView by viewFinder(R.id.tv_income_cocreate_unlock)

    // 我的数据Tab
    private val tvDataTabSubscribe: TextView by viewFinder(R.id.tv_data_tab_subscribe)
    private val tvDataTabArtwork: TextView by viewFinder(R.id.tv_data_tab_artwork)
    private val tvDataCurrentCount: TextView by viewFinder(R.id.tv_data_current_count)
    private val tvDataCurrentLabel: TextView by viewFinder(R.id.tv_data_current_label)
    private val clHistoryArtwork: View by viewFinder(R.id.cl_history_artwork)
    private val tvHistoryArtworkCount: TextView by viewFinder(R.id.tv_history_artwork_count)
    private val chartMyData: IncomeLineChartView by viewFinder(R.id.chart_my_data)
    private val tvDataStatTotal: TextView by viewFinder(R.id.tv_data_stat_total)
    private val tvDataStatTotalLabel: TextView by viewFinder(R.id.tv_data_stat_total_label)
    private val tvDataStatWeek: TextView by viewFinder(R.id.tv_data_stat_week)
    private val tvDataStatWeekLabel: TextView by viewFinder(R.id.tv_data_stat_week_label)
    private val tvDataStatMonth: TextView by viewFinder(R.id.tv_data_stat_month)
    private val tvDataStatMonthLabel: TextView by viewFinder(R.id.tv_data_stat_month_label)

    // 提现
    private val withdrawTipLayout: View by viewFinder(R.id.withdraw_tip_layout)
    private val svContent: NestedScrollView by viewFinder(R.id.sv_account_income_content)
    val tvWithdrawableAmount: TextView by viewFinder(R.id.tv_account_income_withdrawable_amount)
    val etWithdrawAmount: EditText by viewFinder(R.id.et_withdraw_amount)
    private val tvWithdrawAll: TextView by viewFinder(R.id.tv_withdraw_all)
    private val llWithdrawRecord: View by viewFinder(R.id.ll_withdraw_record)
    private val submitBtn: CyCustomButton by viewFinder(R.id.cycb_account_income_submit)

    // 当前选择的Tab
    private var currentPeriodTab = 0 // 0-总计 1-本月 2-本周
    /**
     * updateMyData treats 0 as the subscription view and any other value as the works view.
     */
    private var currentDataTab = 0 // 0-我的订阅 1-我的作品

    // 当前余额（用于提现全部）
    var currentBalance: Double = 0.0

    // 提现规则文本
    var walletRules: String? = null

    // 当前汇付账户信息
    var currentHuifuAccount: HuifuAccountInfoResponse? = null
    // Set while the last account load failed; submit then reloads instead of reporting "not verified".
    private var huifuAccountLoadFailed = false

    // 当前收入数据
    private var currentIncomeData: UserIncomeResponse? = null

    override fun getRootBackgroundDrawable(): Drawable? {
        return ResourcesCompat.getDrawable(resources, R.drawable.cy_custom_vc_top_yellow_bg2, null)
    }

    override fun getRootBackgroundGradient(): Drawable? {
        return ResourcesCompat.getDrawable(resources, R.drawable.bg_gradient_white_to_gray, null)
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        // Resizes the content when the soft keyboard opens so the amount field can stay visible.
        KeyboardUtils.fixAndroidBug5497(this)

        initViews()
        initTabs()
        setupObservers()

        // 加载收入数据
        viewModel.loadUserIncome()
    }

    /**
     * Runs on first start and on every return to this screen, so the balance and account status
     * are re-read after the user comes back from the settings or result pages. Income data is not
     * reloaded here.
     */
    override fun onResume() {
        super.onResume()
        // 每次回到页面时刷新钱包信息和汇付账户状态
        viewModel.loadWalletInfo()
        viewModel.loadHuifuAccountInfo()
    }

    private fun initViews() {
        // 全部提现按钮点击
        tvWithdrawAll.setOnClickListener {
            // A zero or unparsable balance leaves the field untouched. Locale.US forces a dot
            // separator, so 123.456 becomes "123.46" and still parses in submitWithdraw on devices
            // whose locale uses commas.
            if (currentBalance > 0) {
                val formatted = String.format(Locale.US, "%.2f", currentBalance)
                etWithdrawAmount.setText(formatted)
                // Puts the cursor after the inserted text instead of at the start.
                etWithdrawAmount.setSelection(etWithdrawAmount.text.length)
            }
        }

        // 提现记录点击
        llWithdrawRecord.setOnClickListener {
            WithdrawRecordActivity.enter(this)
        }

        // 提交按钮点击
        submitBtn.setOnClickListener {
            submitWithdraw()
        }

        // 钱包信息图标点击 - 显示钱包规则
        ivIncomeInfo.setOnClickListener {
            showWalletRulesDialog(1)
        }

    }

    /**
     * 显示提现规则弹窗
     */
    private fun showWalletRulesDialog(mode: Int) {
        // walletRules may still be null here if the wallet info has not arrived yet.
        WithdrawRulesDialog.newInstance(walletRules, mode).show(supportFragmentManager)
    }

    private fun initTabs() {
        // 时间段Tab
        val periodTabs = listOf(tvTabTotal, tvTabMonth, tvTabWeek)
        // Each listener captures its own index. Clicking the tab that is already selected is
        // ignored. A new selection redraws from currentIncomeData; if that is still null, only the
        // tab style changes.
        periodTabs.forEachIndexed { index, textView ->
            textView.setOnClickListener {
                if (currentPeriodTab != index) {
                    currentPeriodTab = index
                    updatePeriodTabStyle(periodTabs, index)
                    // 根据选中的tab切换收入数据
                    updateIncomeOverview(currentIncomeData)
                }
            }
        }

        // 我的数据Tab
        val dataTabs = listOf(tvDataTabSubscribe, tvDataTabArtwork)
        dataTabs.forEachIndexed { index, textView ->
            textView.setOnClickListener {
                if (currentDataTab != index) {
                    currentDataTab = index
                    updateDataTabStyle(dataTabs, index)
                    // 根据选中的tab切换我的数据
                    updateMyData(currentIncomeData)
                }
            }
        }
    }

    /**
     * Only one tab ends up styled as selected, because every other tab is reset to the unselected
     * look. Styling runs only on clicks, so before the first click the tabs look as the layout
     * defines them.
     */
    private fun updatePeriodTabStyle(tabs: List<TextView>, selectedIndex: Int) {
        tabs.forEachIndexed { index, textView ->
            if (index == selectedIndex) {
                textView.setBackgroundResource(R.drawable.bg_income_tab_selected)
                textView.setTextColor(resources.getColor(R.color.text_222222, null))
                textView.typeface = Typeface.DEFAULT_BOLD
            } else {
                textView.setBackgroundResource(R.drawable.bg_income_tab_unselected)
                textView.setTextColor(resources.getColor(R.color.text_808080, null))
                textView.typeface = Typeface.DEFAULT
            }
        }
    }

    /**
     * Same selected and unselected styling as the period tabs, applied to the data tabs.
     */
    private fun updateDataTabStyle(tabs: List<TextView>, selectedIndex: Int) {
        tabs.forEachIndexed { index, textView ->
            if (index == selectedIndex) {
                textView.setBackgroundResource(R.drawable.bg_income_tab_selected)
                textView.setTextColor(resources.getColor(R.color.text_222222, null))
                textView.typeface = Typeface.DEFAULT_BOLD
            } else {
                textView.setBackgroundResource(R.drawable.bg_income_tab_unselected)
                textView.setTextColor(resources.getColor(R.color.text_808080, null))
                textView.typeface = Typeface.DEFAULT
            }
        }
    }

    /**
     * Each state is collected in its own coroutine in lifecycleScope, so the collectors run
     * independently and are cancelled when the activity is destroyed.
     */
    private fun setupObservers() {
        // 钱包信息
        lifecycleScope.launch {
            viewModel.walletState.collectSimple(
                onLoading = {},
                onSuccess = { walletInfo ->
                    walletInfo?.let {
                        walletRules = it.rules
                        // 更新可提现金额显示
                        val balance = it.balance ?: "0.00"
                        // A null balance shows "0.00" and a non-numeric string such as "abc" shows
                        // as-is. In both cases currentBalance becomes 0.0, which blocks
                        // withdrawals.
                        currentBalance = balance.toDoubleOrNull() ?: 0.0
                        tvWithdrawableAmount.text = "当前可提现额度：${balance}元"
                    }
                },
                onError = { message ->
                    Toast.makeText(this@AccountIncomeActivity, message, Toast.LENGTH_SHORT).show()
                }
            )
        }

        // 用户收入数据
        lifecycleScope.launch {
            // The loading dialog opens on the loading state and is closed on both success and
            // error. On success the response is cached first so later tab clicks can redraw it
            // without a reload.
            viewModel.incomeState.collectSimple(
                onLoading = { showLoadingDialog() },
                onSuccess = { income ->
                    hideLoadingDialog()
                    currentIncomeData = income
                    // 收入概览
                    updateIncomeOverview(income)
                    // 我的数据
                    updateMyData(income)
                    // 已提现金额
                    income?.v2?.withdraw?.let { withdraw ->
                        tvWithdrawnAmount.setAmount(withdraw)
                    }
                },
                onError = { message ->
                    hideLoadingDialog()
                    Toast.makeText(this@AccountIncomeActivity, message, Toast.LENGTH_SHORT).show()
                }
            )
        }

        // 汇付账户信息
        lifecycleScope.launch {
            // The flag is cleared on success and set on error, and submitWithdraw reads it to
            // choose between retrying the load and showing the status dialog.
            viewModel.huifuAccountState.collectSimple(
                onSuccess = { account ->
                    huifuAccountLoadFailed = false
                    currentHuifuAccount = account
                },
                onError = { message ->
                    huifuAccountLoadFailed = true
                    Toast.makeText(this@AccountIncomeActivity, message, Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

    /**
     * 更新收入概览
     * 根据当前选中的tab(总计/本月/本周)显示对应数据
     */
    fun updateIncomeOverview(income: UserIncomeResponse?) {
        // A null response, or one without v2, leaves every overview view showing its previous
        // values.
        if (income == null) return
        val v2 = income.v2 ?: return

        // 根据当前选中的tab获取对应数据
        val statsData = when (currentPeriodTab) {
            // Picks the stats block for the selected period; an out-of-range index falls back to
            // the totals.
            0 -> v2.all      // 总计
            1 -> v2.month    // 本月
            2 -> v2.week     // 本周
            else -> v2.all
        }

        // 总收入
        incomeItemTotalIncome.setAmount(statsData?.totalIncome ?: "0.00")

        // 未结算
        incomeItemUnsettledIncome.setAmount(statsData?.unsettledIncome ?: "0.00")

        // 已结算
        amountWithUnitSettledIncome.setAmount(statsData?.settledIncome ?: "0.00")

        // 收入细分
        tvPersonalSubscribe.text = statsData?.personalSubscribeIncome ?: "0.00"
        // Each missing field is shown as "0.00" rather than left blank.
        tvArtworkUnlock.text = statsData?.workUnlockIncome ?: "0.00"
        tvCoCreateUnlock.text = statsData?.coCreateUnlockIncome ?: "0.00"
    }

    /**
     * 更新我的数据
     * 根据当前选中的tab(我的订阅/我的作品)显示对应数据
     */
    fun updateMyData(income: UserIncomeResponse?) {
        // Like the overview, this returns early on a null response or missing v2, so the views
        // keep their last content.
        if (income == null) return
        val v2 = income.v2 ?: return

        // 折线图数据（所有tab都显示）
        val last7DaysStats = v2.last7DaysOrderStats ?: emptyList()

        // Both branches write the same count, label and stat views with different fields and
        // labels. Only the works branch shows the history block, and the subscription branch hides
        // it again.
        if (currentDataTab == 0) {
            // ========== 我的订阅 ==========
            // 隐藏历史上架作品区域
            clHistoryArtwork.visibility = View.GONE

            // 当前生效订阅 = v2.totalSubscribe
            tvDataCurrentCount.text = (v2.totalSubscribe ?: 0).toString()
            // The labels are rewritten on every redraw because the two tabs share these TextViews.
            tvDataCurrentLabel.text = "当前生效订阅"

            // 底部统计数据
            tvDataStatTotal.text = (v2.totalSubscribe ?: 0).toString()
            tvDataStatTotalLabel.text = "总订阅"
            tvDataStatWeek.text = (v2.weekSubscribeNew ?: 0).toString()
            tvDataStatWeekLabel.text = "本周新增"
            tvDataStatMonth.text = (v2.monthSubscribeNew ?: 0).toString()
            tvDataStatMonthLabel.text = "本月新增"

            // 折线图数据 - 近7天订阅数据
            val chartData = last7DaysStats.map { stat ->
                val dateLabel = formatChartDate(stat.date)
                // A missing daily count is plotted as 0 instead of dropping the point, which keeps
                // the seven-day axis intact.
                val count = stat.subscribeCount ?: 0
                IncomeLineChartView.ChartDataPoint(
                    label = dateLabel,
                    value = count.toFloat(),
                    tipText = "$dateLabel\n新增: $count"
                )
            }
            // With an empty or missing seven-day list the chart is not touched and keeps its
            // previous series.
            if (chartData.isNotEmpty()) {
                chartMyData.setData(chartData)
                // 选中当前日（最后一个点）
                chartMyData.setSelectedIndex(chartData.size - 1)
            }
        } else {
            // ========== 我的作品 ==========
            clHistoryArtwork.visibility = View.VISIBLE

            // 历史上架作品
            tvHistoryArtworkCount.text = (v2.historyListedWorkCount ?: 0).toString()

            // 当前上架作品
            tvDataCurrentCount.text = (v2.currentListedWorkCount ?: 0).toString()
            // These labels replace the subscription labels in the same views.
            tvDataCurrentLabel.text = "当前上架作品"

            // 底部统计数据
            tvDataStatTotal.text = (v2.totalWorkPurchase ?: 0).toString()
            tvDataStatTotalLabel.text = "总解锁"
            tvDataStatWeek.text = (v2.weekWorkPurchaseNew ?: 0).toString()
            tvDataStatWeekLabel.text = "本周解锁"
            tvDataStatMonth.text = (v2.monthWorkPurchaseNew ?: 0).toString()
            tvDataStatMonthLabel.text = "本月解锁"

            // 折线图数据 - 近7天作品解锁数据
            val chartData = last7DaysStats.map { stat ->
                val dateLabel = formatChartDate(stat.date)
                // Same zero default as the subscription series, using the per-day work purchase
                // count.
                val count = stat.workPurchaseCount ?: 0
                IncomeLineChartView.ChartDataPoint(
                    label = dateLabel,
                    value = count.toFloat(),
                    tipText = "$dateLabel\n解锁: $count"
                )
            }
            // The same empty-list and last-point rules apply as in the subscription branch.
            if (chartData.isNotEmpty()) {
                chartMyData.setData(chartData)
                // 选中当前日（最后一个点）
                chartMyData.setSelectedIndex(chartData.size - 1)
            }
        }
    }

    /**
     * 格式化图表日期显示
     */
    private fun formatChartDate(date: String?): String {
        // A null or empty date gives an empty label. A string with at least three dash-separated
        // parts becomes month.day without leading zeros, so parts "YYYY", "07", "09" become "7.9".
        // A string with fewer parts is returned unchanged.
        if (date.isNullOrEmpty()) return ""
        try {
            // 假设格式为 yyyy-MM-dd
            val parts = date.split("-")
            if (parts.size >= 3) {
                // trimStart removes every leading zero, so a part of "00" becomes an empty string.
                return "${parts[1].trimStart('0')}.${parts[2].trimStart('0')}"
            }
        } catch (e: Exception) {
            // ignore
        }
        return date
    }

    /**
     * 提交提现申请
     */
    private fun submitWithdraw() {
        // 检查汇付账户是否已开通
        if (!isHuifuAccountApproved()) {
            // After a failed account load, the user gets a retry toast and a new load instead of a
            // misleading status dialog. The method returns either way, so the user must tap submit
            // again once the load finishes.
            if (huifuAccountLoadFailed) {
                Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show()
                viewModel.loadHuifuAccountInfo()
                return
            }
            showHuifuAccountStatusDialog()
            return
        }

        // Surrounding spaces are removed before the empty check, so input made only of spaces
        // counts as empty.
        val amountText = etWithdrawAmount.text.toString().trim()

        if (amountText.isEmpty()) {
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show()
            return
        }

        // Text such as "12.5.3" parses to null and "0" or "-5" are not positive, and all of these
        // get the same message.
        val amount = amountText.toDoubleOrNull()
        if (amount == null || amount <= 0) {
            Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show()
            return
        }

        // The order of checks decides the message. With a balance of 15, an input of 18 gets the
        // 20-yuan minimum message, not the balance message. With a balance of 10000, an input of
        // 6000 gets the 5000 maximum message.
        if (amount < 20) {
            Toast.makeText(this, "最低提现金额为20元", Toast.LENGTH_SHORT).show()
            return
        }

        if (amount > 5000) {
            Toast.makeText(this, "最高提现金额为5000元", Toast.LENGTH_SHORT).show()
            return
        }

        // currentBalance comes from the last wallet load, so this check uses the balance as of the
        // last onResume or the last successful withdrawal.
        if (amount > currentBalance) {
            Toast.makeText(this, "提现金额不能超过可提现额度", Toast.LENGTH_SHORT).show()
            return
        }

        // 调用申请提现接口
        lifecycleScope.launch {
            // On success the field is cleared, the result page gets the amount, the method label
            // and the card number (empty if no account is cached), and the wallet is reloaded so
            // the balance drops. On error the server message is shown in a dialog that leads to
            // the settings page.
            viewModel.applyWithdrawFlow(amount).collectSimple(
                onLoading = { showLoadingDialog() },
                onSuccess = {
                    hideLoadingDialog()
                    etWithdrawAmount.setText("")
                    // 跳转到提现成功页面
                    WithdrawResultActivity.enter(this@AccountIncomeActivity, amount, "银行卡", currentHuifuAccount?.bankCardNo ?: "")
                    // 刷新钱包信息
                    viewModel.loadWalletInfo()
                },
                onError = { message ->
                    hideLoadingDialog()
                    // 显示错误弹框
                    showWithdrawErrorDialog(message)
                }
            )
        }
    }

    /**
     * 检查汇付账户是否已开通并认证通过（用于提现）
     */
    private fun isHuifuAccountApproved(): Boolean {
        // When no account has loaded yet, both statuses passed in are null.
        return HuifuAccountStatus.isCertified(
            currentHuifuAccount?.openStatus, currentHuifuAccount?.busiStatus
        )
    }

    /**
     * 显示汇付账户状态弹框
     * - 未开通/开通失败/绑卡失败 → "前去认证"/"重新认证"，点击进入设置页
     * - 处理中 → "知道了"，去掉取消按钮
     */
    private fun showHuifuAccountStatusDialog() {
        // The stage is worked out from the two statuses plus the bank card fields, so a missing
        // card holder or region can affect which dialog appears.
        val account = currentHuifuAccount
        val stage = HuifuAccountStatus.getStage(
            account?.openStatus, account?.busiStatus,
            account?.bankCardHolder, account?.bankCardNo,
            account?.bankProvinceCode, account?.bankCityCode
        )

        // This when is used as an expression without else, so every HuifuAccountStage value needs
        // a branch; a new stage will not compile until one is added here.
        val dialog = when (stage) {
            HuifuAccountStage.NOT_SUBMITTED -> {
                // 未开通 → 前去认证
                CyConfirmBottomDialog.newInstance(
                    title = "您还未完成身份认证，无法提现\n请完成身份认证后，再尝试发起提现",
                    confirmContent = "前去认证",
                    cancelContent = "取消"
                ).apply {
                    setOnConfirmClickListener {
                        // After returning from settings, onResume reloads the account, so the next
                        // submit checks the updated status.
                        WithdrawSettingsActivity.enter(this@AccountIncomeActivity)
                    }
                }
            }
            HuifuAccountStage.OPEN_FAILED, HuifuAccountStage.BUSI_FAILED -> {
                // 开通失败 / 绑卡失败 → 重新认证
                CyConfirmBottomDialog.newInstance(
                    title = "您的身份认证未通过，无法提现\n请重新提交认证信息后，再尝试发起提现",
                    confirmContent = "重新认证",
                    cancelContent = "取消"
                ).apply {
                    setOnConfirmClickListener {
                        WithdrawSettingsActivity.enter(this@AccountIncomeActivity)
                    }
                }
            }
            HuifuAccountStage.OPEN_PROCESSING, HuifuAccountStage.BUSI_PROCESSING, HuifuAccountStage.CERTIFIED -> {
                // 开通审核中 / 绑卡审核中 / 已认证 → 知道了，去掉取消
                CyConfirmBottomDialog.newInstance(
                    title = "您的身份认证正在审核中，审核通过后即可提现",
                    confirmContent = "知道了",
                    cancelContent = null
                )
            }
        }
        // Only one dialog is shown per tap; the processing branch has no confirm listener, so
        // "知道了" just dismisses it.
        dialog.show(supportFragmentManager)
    }

    /**
     * 显示提现错误弹窗（底部弹框）
     */
    fun showWithdrawErrorDialog(message: String) {
        // Whatever the error message says, the confirm button always opens withdraw settings.
        val dialog = CyConfirmBottomDialog.newInstance(
            title = message,
            cancelContent = "取消",
            confirmContent = "前去设置"
        )
        dialog.setOnConfirmClickListener {
            WithdrawSettingsActivity.enter(this@AccountIncomeActivity)
        }
        dialog.show(supportFragmentManager)
    }

    private fun loadMockData() {
    }

    override fun fitSystemWindows(): Boolean {
        return false
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_account_income
    }

    override fun getRootBackgroundColor(): Int {
        return R.color.background_layout
    }

    override fun getTitleText(): String {
        return "我的收入"
    }

    override fun isActionBarVisible(): Boolean {
        return true
    }

    companion object {
        /**
         * Key used by getIntent to store the uid and by getAccountUid to read it back.
         */
        private const val EXTRA_ACCOUNT_UID = "extra_account_uid_data"

        @JvmStatic
        fun enter(activity: Activity, uid: String? = null) {
            val intent = getIntent(activity, uid)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun getIntent(context: Context, uid: String?): Intent {
            val intent = Intent(context, AccountIncomeActivity::class.java)
            intent.putExtra(EXTRA_ACCOUNT_UID, uid)
            // A context that is not an Activity has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK for startActivity from it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }

    private fun getAccountUid(): String? {
        // Returns null when the extra is missing or was stored as null, for example when enter is
        // called without a uid.
        return intent.getStringExtra(EXTRA_ACCOUNT_UID)
    }
}
