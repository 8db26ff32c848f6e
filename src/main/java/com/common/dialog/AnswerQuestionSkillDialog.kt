/*
 * Shows a practice-count dialog on a semi-transparent backdrop. Builder puts the count string into
 * the fragment's arguments, and onViewCreated reads it back under ARGUMENT_ANSWER_KILL_COUNT to
 * fill the count text. The close icon only dismisses; the main button dismisses and then notifies
 * onViewClickListener.
 */
package com.common.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.business.dialog.base.BaseDialogFragment
import com.velvotec.club.R
import com.common.widget.SuperTextView

class AnswerQuestionSkillDialog : BaseDialogFragment() {

    /**
     * Set by the caller after build. It is a plain field rather than an argument, so a fragment
     * recreated from saved state has it null again.
     */
    var onViewClickListener: ViewClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_answer_skill_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or the key are missing, the count becomes an empty string and the text
        // shows no number.
        val count = arguments?.getString(ARGUMENT_ANSWER_KILL_COUNT, "") ?: ""
        // In ARGB, 80 is the alpha byte, so the root view is dimmed to about half-transparent
        // black behind the content.
        view.setBackgroundColor(Color.parseColor("#80000000"))
        view.findViewById<ImageView>(R.id.close_view).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<SuperTextView>(R.id.btn).setOnClickListener {
            // Dismisses first, then calls the listener, which is skipped when null.
            dismissAllowingStateLoss()
            onViewClickListener?.onClick()
        }
        view.findViewById<TextView>(R.id.count).text = "您已练习${count}题"
    }

    class Builder {
        private var count: String = ""

        fun count(count: String?): Builder {
            // A null count is stored as an empty string, so build always puts a non-null string.
            this.count = count ?: ""
            return this
        }

        fun build(): AnswerQuestionSkillDialog {
            val dialog = AnswerQuestionSkillDialog()
            val bundle = Bundle()
            bundle.putString(ARGUMENT_ANSWER_KILL_COUNT, count)
            dialog.arguments = bundle
            return dialog
        }
    }

    interface ViewClickListener {
        fun onClick()
    }

    companion object {
        const val ARGUMENT_ANSWER_KILL_COUNT = "argument_answer_kill_count"
    }
}
