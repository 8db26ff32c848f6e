/*
 * Builds a two-button bar for stepping to the previous or next question, inflating its own layout
 * and exposing child views through lazy lookups. Clicks on the two buttons are forwarded to the
 * replaceable listener fields, so callers can assign or swap handlers at any time after
 * construction. `theme` holds the current style index, and `setThemeType` applies its background
 * and text color. Each enable change recolors its button through `setBtnTextColor`, so the color
 * always follows both the enabled state and the current `theme`.
 */
package com.common.bis.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.velvotec.club.R

class PracticeBottomChangQuestionView(context : Context, attrs : AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Lazy lookups only succeed after `init` has inflated the layout into this view, so none of
     * these properties may be read before that.
     */
    val lastQuestionTv : TextView by lazy {
        findViewById<TextView>(R.id.tv_last_question_normal)
    }

    val nextQuestionTv : TextView by lazy {
        findViewById<TextView>(R.id.tv_next_question_normal)
    }

    val skillLayout : View by lazy {
        findViewById<View>(R.id.skill_layout)
    }

    val btnSkillLayout : View by lazy {
        findViewById<View>(R.id.btn_skill_layout)
    }

    val skillVoiceMike : View by lazy {
        findViewById<View>(R.id.skill_voice_mike)
    }

    val spaceView : View by lazy {
        findViewById<View>(R.id.space_view)
    }


    /**
     * Read at click time rather than captured, so replacing or nulling it takes effect on the next
     * click; a null listener makes the click do nothing.
     */
    var lastClickListener : OnClickListener ?= null

    var nextClickListener : OnClickListener ?= null

    /**
     * Style index, 0 until `setThemeType` is called; values other than 0, 1 and 2 make the color
     * and background updates skip.
     */
    var theme : Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chang_question_layout, this)
        lastQuestionTv.setOnClickListener {
            lastClickListener?.onClick(it)
        }
        nextQuestionTv.setOnClickListener {
            nextClickListener?.onClick(it)
        }
        // The bar starts with the previous-question button disabled; with the default theme 0 this
        // paints it in the gray color.
        setLastEnable(false)
    }

    fun setLastEnable(enable: Boolean) {
        lastQuestionTv.isEnabled = enable
        setBtnTextColor(lastQuestionTv)
    }

    fun setNextEnable(enable : Boolean) {
        nextQuestionTv.isEnabled = enable
        setBtnTextColor(nextQuestionTv)
    }


    /**
     * Picks the enabled color from `theme` and uses the gray color when the button is disabled; an
     * unknown theme yields 0, which leaves the text color untouched.
     */
    fun setBtnTextColor(textView : TextView) {
        val textColor = when(theme) {
            0->{
                ContextCompat.getColor(context, R.color.font_dark)
            }

            1->{
                ContextCompat.getColor(context, R.color.font_dark)
            }

            2->{
                ContextCompat.getColor(context, R.color.nt_segment_unsel_text)
            }

            else-> 0
        }
        if(textColor != 0) {
            if(textView.isEnabled) {
                textView.setTextColor(textColor)
            }else {
                textView.setTextColor(textView.resources.getColor(R.color.font_gray))
            }
        }
    }

    /**
     * 风格切换
     */
    fun setThemeType(size: Int) {
        // Stored first because the two `setBtnTextColor` calls below read `theme`.
        theme = size
        val bgId = when(size) {
            0->{
                R.drawable.shape_changed_question_bg
            }

            1->{
                R.drawable.shape_changed_question_bg_pt
            }

            2->{
                R.drawable.shape_changed_question_bg_nt
            }

            else->{
                0
            }
        }
        setBtnTextColor(lastQuestionTv)
        setBtnTextColor(nextQuestionTv)
        // A 0 id from an unknown style keeps the current backgrounds.
        if(bgId != 0) {
            lastQuestionTv.background = resources.getDrawable(bgId)
            nextQuestionTv.background = resources.getDrawable(bgId)
        }
    }
}
