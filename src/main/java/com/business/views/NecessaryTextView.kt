/*
 * A TextView that, when marked necessary, puts a red asterisk in front of whatever text it is
 * given.
 */
package com.business.views

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.common.assistant.R

class NecessaryTextView : AppCompatTextView {

    // 是否是必填项
    private var necessary = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.NecessaryTextView)
        // Defaults to true, so the asterisk shows unless the XML sets this attribute to false.
        necessary = ta.getBoolean(R.styleable.NecessaryTextView_ntv_necessary, true)
        ta.recycle()
        // The superclass constructor applied the XML text before necessary was read, so the text
        // is set again to add the asterisk.
        setText(text, null)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        if (necessary){
            val spannableString = SpannableString("*${text}")
            // Only index 0 is coloured, e.g. "Name" shows as "*Name" with just the star red.
            spannableString.setSpan(ForegroundColorSpan(Color.RED),0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            super.setText(spannableString, type)
        }else{
            super.setText(text, type)
        }
    }
}
