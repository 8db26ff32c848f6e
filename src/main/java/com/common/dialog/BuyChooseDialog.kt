/*
 * Bottom sheet that shows an amount and offers two payment rows, reporting the choice through
 * onPayBuy. onCreate applies the sheet style. onCreateDialog anchors the window to the bottom at a
 * fixed height and allows cancelling by back or by an outside touch. onViewCreated formats the
 * ARG_MONEY argument and wires the rows, and each row passes its constant to onPayBuy before
 * dismissing.
 */
package com.common.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.business.dialog.base.BaseDialogFragment
import com.velvotec.club.R
import com.common.bis.utils.ConvertUtils
import java.text.DecimalFormat

class BuyChooseDialog : BaseDialogFragment() {
    var onPayBuy: ((Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        val wl = window?.attributes
        wl?.gravity = Gravity.BOTTOM
        // Converts 110dp to pixels for the current screen density, so the sheet height does not
        // depend on its content.
        wl?.height = ConvertUtils.dp2px(context, 110f)
        window?.attributes = wl
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.MaterialDialogSheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_buy_choose_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The amount arrives as a string and the money text is only set when it is present.
        val m = arguments?.getString(ARG_MONEY)
        if (m != null) {
            val df = DecimalFormat("#0.00")
            val money = df.format(m.toDouble())
            val moneyView = view.findViewById<TextView>(R.id.tv_money)
            moneyView.text = String.format(getString(R.string.money_format), money)
        }
        view.findViewById<View>(R.id.ll_wechat_pay).setOnClickListener {
            // The callback gets weChatPay (2) or aliPay (1) and runs before the sheet is
            // dismissed.
            onPayBuy?.invoke(weChatPay)
            dismiss()
        }
        view.findViewById<View>(R.id.ll_alipay).setOnClickListener {
            onPayBuy?.invoke(aliPay)
            dismiss()
        }
    }

    companion object {
        const val weChatPay = 2
        const val aliPay= 1
        const val ARG_MONEY = "money"
    }
}
