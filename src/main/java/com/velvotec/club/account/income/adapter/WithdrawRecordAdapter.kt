/*
 * Binds one WithdrawRecord to a row of the withdraw record list through BaseQuickAdapter's convert
 * callback. The numeric status drives most of the row. It picks the label, colour and icon in one
 * when block, and it also decides whether the arrival-time row (status 3) and the fail-reason row
 * (statuses 2 and 4) appear. Every optional row sets its visibility in both branches, because rows
 * are reused and a row left visible for one record would otherwise carry over to the next. The
 * order number prefers serialNo over orderNo, and when one exists a copy control puts it on the
 * clipboard.
 */
package com.velvotec.club.account.income.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvotec.club.R
import com.velvotec.club.api.model.wallet.response.WithdrawRecord

class WithdrawRecordAdapter(data: MutableList<WithdrawRecord>? = null) :
    BaseQuickAdapter<WithdrawRecord, BaseViewHolder>(R.layout.item_withdraw_record, data) {

    override fun convert(helper: BaseViewHolder, item: WithdrawRecord?) {
        // A null item binds nothing, so the reused row keeps whatever the previous record wrote
        // into it.
        item ?: return

        // amount arrives as a string, and null or non-numeric text shows as "0.00" here. The
        // apply-amount field further down shows the raw string instead, so "12.5" appears as
        // "12.50" at the top but "12.5元" below.
        val amount = item.amount?.toDoubleOrNull() ?: 0.0

        // 显示金额
        helper.getView<TextView>(R.id.tv_withdraw_record_amount).text =
            String.format("%.2f", amount)

        // 设置状态显示
        val tvStatus = helper.getView<TextView>(R.id.tv_withdraw_record_status)
        val ivStatusIcon = helper.getView<ImageView>(R.id.iv_withdraw_record_status_icon)

        // Statuses 0 and 1 share the grey colour and the pending icon and differ only in label.
        // Any other code falls to else, which uses grey with the pending icon.
        when (item.status) {
            0 -> {
                tvStatus.text = "待处理"
                tvStatus.setTextColor(mContext.resources.getColor(R.color.text_808080, null))
                // 待处理状态使用icon_tx_shing
                ivStatusIcon.setImageResource(R.drawable.icon_tx_shing)
            }

            1 -> {
                tvStatus.text = "审核通过"
                tvStatus.setTextColor(mContext.resources.getColor(R.color.text_808080, null))
                ivStatusIcon.setImageResource(R.drawable.icon_tx_shing)
            }

            2 -> {
                tvStatus.text = "审核未通过"
                tvStatus.setTextColor(mContext.resources.getColor(R.color.red, null))
                // 审核未通过使用icon_tx_error
                ivStatusIcon.setImageResource(R.drawable.icon_tx_error)
            }

            3 -> {
                tvStatus.text = "提现成功"
                tvStatus.setTextColor(mContext.resources.getColor(R.color.color_80A113, null))
                // 提现成功使用icon_tx_success
                ivStatusIcon.setImageResource(R.drawable.icon_tx_success)
            }

            4 -> {
                tvStatus.text = "提现失败"
                tvStatus.setTextColor(mContext.resources.getColor(R.color.red, null))
                // 提现失败使用icon_tx_error
                ivStatusIcon.setImageResource(R.drawable.icon_tx_error)
            }

            else -> {
                tvStatus.text = "未知"
                tvStatus.setTextColor(mContext.resources.getColor(R.color.text_808080, null))
                ivStatusIcon.setImageResource(R.drawable.icon_tx_shing)
            }
        }

        // 到账时间（仅提现成功时显示）
        val llArrivalTime =
            helper.getView<android.widget.LinearLayout>(R.id.ll_withdraw_record_arrival_time)
        // Both conditions are needed, so a status-3 record with no arrival time hides the row
        // rather than showing it empty.
        if (item.status == 3 && !item.arrivalTime.isNullOrEmpty()) {
            llArrivalTime.visibility = android.view.View.VISIBLE
            helper.getView<TextView>(R.id.tv_withdraw_record_arrival_time).text = item.arrivalTime
        } else {
            llArrivalTime.visibility = android.view.View.GONE
        }

        // 到账账户
        val accountName = item.account?.takeIf { it.isNotEmpty() } ?: "--"
        // An empty account string is treated like null and shown as "--".
        helper.getView<TextView>(R.id.tv_withdraw_record_account).text = accountName

        // 申请金额
        helper.getView<TextView>(R.id.tv_withdraw_record_apply_amount).text =
            "${item.amount ?: "0.00"}元"

        // 手续费（如果有）
        val llServiceFee = helper.getView<android.widget.LinearLayout>(R.id.ll_withdraw_record_service_fee)
        // The fee row appears only for a non-empty fee, and the fee text is shown unparsed with
        // the 元 suffix.
        if (!item.serviceFee.isNullOrEmpty()) {
            llServiceFee.visibility = android.view.View.VISIBLE
            helper.getView<TextView>(R.id.tv_withdraw_record_service_fee).text =
                "${item.serviceFee}元"
        } else {
            llServiceFee.visibility = android.view.View.GONE
        }

        // 申请时间
        helper.getView<TextView>(R.id.tv_withdraw_record_created_at).text = item.createdAt ?: ""

        // 失败原因（仅失败时显示）
        val llFailReason =
            helper.getView<android.widget.LinearLayout>(R.id.ll_withdraw_record_fail_reason)
        // The reason shows only for statuses 2 and 4 with non-empty text. Every other combination
        // hides the row.
        if (item.status == 2 || item.status == 4) {
            if (!item.failReason.isNullOrEmpty()) {
                llFailReason.visibility = android.view.View.VISIBLE
                helper.getView<TextView>(R.id.tv_withdraw_record_fail_reason).text = item.failReason
            } else {
                llFailReason.visibility = android.view.View.GONE
            }
        } else {
            llFailReason.visibility = android.view.View.GONE
        }

        // 交易订单号
        val orderNo = item.serialNo?.takeIf { it.isNotEmpty() } ?: item.orderNo?.takeIf { it.isNotEmpty() }
        // An empty serialNo falls through to orderNo. If both are null or empty, orderNo is null
        // here.
        val tvOrderNo = helper.getView<TextView>(R.id.tv_withdraw_record_order_no)
        val tvCopy = helper.getView<TextView>(R.id.tv_withdraw_record_copy)

        // 判断是否需要显示"交易已关闭"
        val shouldShowClosed = (orderNo == null || orderNo.isEmpty()) && (item.status == 2 || item.status == 4)

        if (shouldShowClosed) {
            tvOrderNo.text = "交易订单号: 交易已关闭"
            tvCopy.visibility = android.view.View.GONE
        } else if (orderNo.isNullOrEmpty()) {
            tvOrderNo.text = "交易订单号: --"
            tvCopy.visibility = android.view.View.GONE
        } else {
            tvOrderNo.text = "交易订单号: $orderNo"
            tvCopy.visibility = android.view.View.VISIBLE
            // 复制按钮点击事件
            tvCopy.setOnClickListener {
                val clipboard = mContext.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                // The clip label is always "serialNo", even when the copied value came from
                // orderNo.
                val clip = android.content.ClipData.newPlainText("serialNo", orderNo)
                clipboard.setPrimaryClip(clip)
                android.widget.Toast.makeText(mContext, "已复制", android.widget.Toast.LENGTH_SHORT).show()
            }
        }
    }
}
