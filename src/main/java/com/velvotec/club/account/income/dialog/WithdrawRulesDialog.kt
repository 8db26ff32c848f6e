/*
 * Shows a bottom-anchored dialog with a title, a subtitle and a block of withdrawal rule text.
 * newInstance stores the rules string and a mode in the fragment arguments, so the values survive
 * fragment recreation. onViewCreated reads the arguments back, makes the close icon and the
 * confirm button dismiss the dialog, and fills the text views. onStart then sizes and positions
 * the window.
 */
package com.velvotec.club.account.income.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velvotec.club.R
import com.velvotec.club.common.views.CyCustomButton

class WithdrawRulesDialog : DialogFragment() {

    companion object {
        private const val ARG_RULES = "arg_rules"
        private const val ARG_MODE = "arg_mode"

        const val MODE_FULL = 0
        const val MODE_INCOME_OVERVIEW = 1

        @JvmOverloads
        fun newInstance(rules: String? = null, mode: Int = MODE_FULL): WithdrawRulesDialog {
            return WithdrawRulesDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_MODE, mode)
                    putString(ARG_RULES, rules)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, for the theme to
        // apply.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A tap outside the window dismisses the dialog.
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layoutId = R.layout.dialog_withdraw_rules

        return inflater.inflate(layoutId, container, false).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismissAllowingStateLoss does not throw if the tap arrives after the host has saved its
        // state.
        view.findViewById<View>(R.id.iv_rules_close).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<CyCustomButton>(R.id.btn_rules_confirm)
            .setOnClickListener { dismissAllowingStateLoss() }

        // 根据模式设置标题
        val mode = arguments?.getInt(ARG_MODE, MODE_FULL) ?: MODE_FULL
        val titleView = view.findViewById<TextView>(R.id.tv_rules_title)
        val subtitleView = view.findViewById<TextView>(R.id.tv_rules_subtitle)

        // Any mode other than MODE_INCOME_OVERVIEW, including unknown values, takes the else
        // branch.
        when (mode) {
            MODE_INCOME_OVERVIEW -> {
                titleView.text = "创作者收入及提现规则"
                subtitleView.text = "平台收入及提现规则说明"
            }
            else -> {
                titleView.text = "创作者收入及提现规则"
                subtitleView.text = "平台收入及提现规则说明"
            }
        }

        // Null or whitespace-only rules become an empty string, so the fallback text is shown.
        val rules = arguments?.getString(ARG_RULES)?.trim().orEmpty()
        val contentView = view.findViewById<TextView>(R.id.tv_rules_content)
        contentView.text = if (rules.isEmpty()) "暂无规则说明" else rules
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val lp = window.attributes
            lp.gravity = Gravity.BOTTOM
            val metrics = resources.displayMetrics
            val screenWidth = metrics.widthPixels
            val screenHeight = metrics.heightPixels
            // On a 1080x2400 screen at density 3, the window is 1026 px wide and 1200 px tall, and
            // sits 60 px (20 dp) above the bottom edge.
            lp.width = (screenWidth * 0.95).toInt()
            lp.height = (screenHeight * 0.5).toInt()
            lp.y = (20 * metrics.density).toInt()
            window.attributes = lp
            // The transparent background stops the window from drawing its default background
            // behind the inflated layout.
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    fun show(fragmentManager: FragmentManager) {
        // The dialog is always shown under a fixed tag, so callers can find it through the
        // FragmentManager by that tag.
        show(fragmentManager, "WithdrawRulesDialog")
    }
}
