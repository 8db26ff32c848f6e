/*
 * A LinearLayout that inflates my_card_theory into itself and keeps a reference to its
 * compensation text view. bindData only stores the subject, and nothing here reads it. createSpan
 * is not called from init, so the underlined label with its trailing arrow appears only after a
 * caller invokes it.
 */
package com.common.bis.widget

import android.content.Context
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.velvotec.club.R
import com.common.model.Subject

class MyCardTheory @JvmOverloads constructor(context: Context?, attr: AttributeSet?, defStyleAttr: Int = 0) : LinearLayout(context, attr, defStyleAttr) {

    var subject: Subject = Subject.Subject_1

    var mRootView: View? = null
    var tv_compensation: TextView? = null

    init {
        initView()
    }

    fun bindData(subject: Subject) {
        this.subject = subject
    }

    fun initView() {
        // Inflating with this as the root attaches the layout and returns this view, so mRootView
        // is the card itself.
        mRootView = LayoutInflater.from(context).inflate(R.layout.my_card_theory, this)

        tv_compensation = mRootView?.findViewById(R.id.tv_compensation)
    }

    fun createSpan() {
        // span1 is inserted through string interpolation below, so only its text " >" is kept and
        // not its spans.
        val span1 = SpanUtils().append(" >").create()

        val span = SpanUtils()
                .append("申请赔付").setSpans(UnderlineSpan())
                .append("${span1}  ")
                .create()

        tv_compensation?.setText(span)

    }
}
