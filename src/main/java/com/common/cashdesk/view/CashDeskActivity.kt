/*
 * A payment screen that lists the pay channels passed in its launch intent, keeps one of them
 * selected, and hands the selection to VipPayController when the pay button is tapped. start packs
 * the price, source type, channel codes and default channel into extras. onCreate reads them in
 * setupData before setupView hands mDatas to the adapter, because the rows and their checked flags
 * must exist first. The selection lives in two places, mSelectPayChanel and the isChecked flag of
 * each row, and the row-click callback keeps them matching.
 */
package com.common.cashdesk.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.business.activity.base.BaseActionBarActivity
import com.business.core.libs.ktx.CLDelegates
import com.business.core.libs.tools.pay.sdk.PayChannel
import com.velvotec.club.R
import com.common.assistant.activity.util.setOneClickListener
import com.common.assistant.toast.etoast.EToastUtils
import com.common.cashdesk.VipPayController
import com.common.cashdesk.data.PayDeskChannel
import com.common.cashdesk.data.getNameCode

class CashDeskActivity : BaseActionBarActivity() {

    companion object {
        private const val EXTRA_PAY_PRICE = "extra_pay_price"
        private const val EXTRA_FROM_TYPE = "extra_from_type" // 从哪来
        private const val EXTRA_CHANNEL_LISTS = "extra_channel_list"
        private const val EXTRA_DEFAULT_CHANNEL = "extra_default_channel"
        /**
         * Only PAY_DESK_TYPE_VIP starts a payment in the pay-button handler; PAY_DESK_TYPE_VIDEO
         * matches no branch there, so tapping pay does nothing.
         */
        const val PAY_DESK_TYPE_VIP = 1
        const val PAY_DESK_TYPE_VIDEO = 2

        /**
         * channels holds channel codes. defaultChannel, when it is in channels, is preselected and
         * becomes the current selection before any tap.
         */
        @JvmStatic
        fun start(
            context: Context,
            price: String,
            fromType: Int,
            channels: ArrayList<String>,
            defaultChannel: String = getNameCode(PayChannel.WECHAT)
        ) {
            val intent = Intent(context, CashDeskActivity::class.java)
            intent.putExtra(EXTRA_PAY_PRICE, price)
            intent.putExtra(EXTRA_FROM_TYPE, fromType)
            intent.putExtra(EXTRA_CHANNEL_LISTS, channels)
            intent.putExtra(EXTRA_DEFAULT_CHANNEL, defaultChannel)
            context.startActivity(intent)
        }

    }

    private val mChannelRecyclerView by CLDelegates.viewFinder<RecyclerView>(this, R.id.recy_cash_desk)
    private val mPayBtn by CLDelegates.viewFinder<TextView>(this, R.id.btn_cash_desk_pay)
    private var fromType = PAY_DESK_TYPE_VIP
    private var price = ""
    /**
     * Null means no channel is selected, and the pay button then shows a toast instead of paying.
     */
    private var mSelectPayChanel: PayChannel? = null
    private val mDatas = mutableListOf<PayDeskChannel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_desk)
        setupData()
        setupView()
    }

    private fun setupData() {
        // A missing extra yields -1, which matches no type, so a selected channel leads to no
        // action and no toast.
        fromType = intent.getIntExtra(EXTRA_FROM_TYPE, -1)
        price = intent.getStringExtra(EXTRA_PAY_PRICE).orEmpty()
        mSelectPayChanel = parsePayChannel(intent.getStringExtra(EXTRA_DEFAULT_CHANNEL))
        mDatas.clear()
        intent.getStringArrayListExtra(EXTRA_CHANNEL_LISTS)?.forEach {
            // Codes other than "weixin" and "alipay" parse to null and get no row.
            val channel = parsePayChannel(it)
            if (channel != null) {
                // Only rows equal to the parsed default start checked; a duplicated code gives two
                // rows that are checked together.
                mDatas.add(PayDeskChannel(channel, mSelectPayChanel == channel))
            }

        }
        // This keeps the selection consistent with the list, e.g. default "weixin" with list
        // ["alipay"] leaves no row checked, so the selection is cleared and pay asks the user to
        // choose.
        if (mDatas.none { it.isChecked }) mSelectPayChanel = null

    }

    private fun setupView() {
        val toolbar = findViewById<Toolbar>(R.id.abs_toolbar)
        setSupportActionBar(toolbar)
        val actionBar: ActionBar? = supportActionBar
        actionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
        title = "支付"
        mPayBtn.text = "确认支付￥${price}"
        mChannelRecyclerView.adapter = CashDeskAdapter(
            mDatas
        ) {
            // Each flag is recomputed by equality with the new selection, so at most one channel
            // value stays checked, and then the whole list is redrawn.
            mSelectPayChanel = it.channel
            mDatas.forEach { it.isChecked = it.channel == mSelectPayChanel }
            mChannelRecyclerView.adapter?.notifyDataSetChanged()
        }
        mChannelRecyclerView.layoutManager = LinearLayoutManager(this)
        val dividerItemDecoration =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable =
            ContextCompat.getDrawable(mChannelRecyclerView.context, R.drawable.item_divier)
        if (drawable != null) dividerItemDecoration.setDrawable(drawable)
        mChannelRecyclerView.addItemDecoration(dividerItemDecoration)
        mPayBtn.setOneClickListener {
            // When nothing is selected, `run` is skipped and the elvis shows the toast; a non-null
            // selection never shows it, even if no branch matches.
            mSelectPayChanel?.run {
                when (fromType) {
                    PAY_DESK_TYPE_VIP -> VipPayController.pay(this@CashDeskActivity, this)
                }
            } ?: EToastUtils.show("请选择支付方式")
        }


    }

    /**
     * Null or unrecognised input returns null, and callers treat that as "no channel".
     */
    fun parsePayChannel(input: String?): PayChannel? {
        return when (input) {
            "weixin" -> PayChannel.WECHAT
            "alipay" -> PayChannel.ALIPAY
            else -> null
        }
    }

    override fun onResume() {
        super.onResume()
    }

}
