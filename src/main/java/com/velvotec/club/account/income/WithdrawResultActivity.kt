/*
 * Shows the confirmation screen for a withdrawal that has just been submitted, built from three
 * intent extras: the amount, the account type and the account number. Callers use enter or
 * getIntent in the companion, which write the extras under private keys. initViews reads those
 * keys back once the base class calls onFinishCreateView. The apply time is the moment the screen
 * is built, not a value passed in, and the expected arrival time is that moment plus one calendar
 * day. The done button closes the screen, and the right title opens the withdraw record list.
 */
package com.velvotec.club.account.income

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.common.views.CyCustomButton
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 提现发起成功提示界面
 */
class WithdrawResultActivity : CyBaseActivity() {
    /**
     * Each view is looked up through the delegate on first access. These fields must only be read
     * after the layout from getContentViewId is in place, which is the case inside initViews.
     */
    private val tvAmount: TextView by CLDelegates.viewFinder(this, R.id.tv_withdraw_result_amount)
    private val tvArrivalTime: TextView by CLDelegates.viewFinder(this, R.id.tv_arrival_time)
    private val tvArrivalAccount: TextView by CLDelegates.viewFinder(this, R.id.tv_arrival_account)
    private val tvWithdrawAmount: TextView by CLDelegates.viewFinder(this, R.id.tv_withdraw_amount)
    private val tvApplyTime: TextView by CLDelegates.viewFinder(this, R.id.tv_apply_time)
    private val btnDone: CyCustomButton by CLDelegates.viewFinder(this, R.id.cycb_withdraw_result_done)

    override fun getContentViewId(): Int = R.layout.activity_withdraw_result

    override fun getRootBackgroundColor(): Int = R.color.background_layout

    override fun getRootBackgroundDrawable(): Drawable? {
        return ResourcesCompat.getDrawable(resources, R.drawable.cy_custom_vc_top_yellow_bg2, null)
    }

    override fun isActionBarVisible(): Boolean = true

    override fun getTitleText(): String = "提现"

    override fun getRightTitleText(): String = "提现记录"

    override fun onRightTitleClick() {
        WithdrawRecordActivity.enter(this)
    }

    /**
     * super runs first so the base class finishes building the view tree before initViews touches
     * the view fields.
     */
    override fun onFinishCreateView() {
        super.onFinishCreateView()
        initViews()
    }

    private fun initViews() {
        // A missing amount extra reads as 0.0 and is shown as "0.00" in both amount fields.
        val amount = intent.getDoubleExtra(EXTRA_AMOUNT, 0.0)
        val accountType = intent.getStringExtra(EXTRA_ACCOUNT_TYPE)
        val accountNo = intent.getStringExtra(EXTRA_ACCOUNT_NO)

        // One formatter serves both the apply time and the arrival time, so the two always share
        // the same 24-hour pattern.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val applyTime = Date()
        val applyTimeStr = dateFormat.format(applyTime)

        // 预计到账时间：当前时间+1天
        val calendar = Calendar.getInstance()
        calendar.time = applyTime
        // Adding one to DAY_OF_MONTH rolls over month and year ends, so the last day of a month
        // becomes the first day of the next, at the same clock time.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        val arrivalTimeStr = dateFormat.format(calendar.time)

        // 设置金额
        tvAmount.text = String.format("%.2f", amount)

        // 设置到账时间（当前时间+1天）
        tvArrivalTime.text = arrivalTimeStr

        // 设置到账账户
        if (!accountType.isNullOrEmpty() && !accountNo.isNullOrEmpty()) {
            // Both type and number must be non-empty. If either is null or empty, the whole line
            // falls back to "--".
            tvArrivalAccount.text = "$accountType ($accountNo)"
        } else {
            tvArrivalAccount.text = "--"
        }

        // 设置提现金额
        tvWithdrawAmount.text = "${String.format("%.2f", amount)}元"

        // 设置申请时间（当前时间）
        tvApplyTime.text = applyTimeStr

        // 设置确定按钮点击事件
        btnDone.setOnClickListener {
            finish()
        }
    }

    companion object {
        private const val EXTRA_AMOUNT = "extra_amount"
        private const val EXTRA_ACCOUNT_TYPE = "extra_account_type"
        private const val EXTRA_ACCOUNT_NO = "extra_account_no"

        @JvmStatic
        fun enter(
            activity: Activity,
            amount: Double,
            accountType: String? = null,
            accountNo: String? = null
        ) {
            activity.startActivity(getIntent(activity, amount, accountType, accountNo))
        }

        @JvmStatic
        fun getIntent(
            context: Context,
            amount: Double,
            accountType: String? = null,
            accountNo: String? = null
        ): Intent {
            val intent = Intent(context, WithdrawResultActivity::class.java)
            intent.putExtra(EXTRA_AMOUNT, amount)
            // Null account values are still put. getStringExtra then returns null for them, and
            // initViews treats that the same as an absent extra.
            intent.putExtra(EXTRA_ACCOUNT_TYPE, accountType)
            intent.putExtra(EXTRA_ACCOUNT_NO, accountNo)
            // A non-Activity context has no task of its own to start into, so
            // FLAG_ACTIVITY_NEW_TASK is added. enter always passes an Activity, so that path never
            // sets the flag.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
