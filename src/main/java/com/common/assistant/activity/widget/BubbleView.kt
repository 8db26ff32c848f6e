/*
 * Inflates a two-text bubble layout and fills it from a BubbleModel: the title shows the model's
 * name, and the number shows a plus sign followed by the coin value. When is_first equals 1, the
 * number gets a yellow background and a fixed title replaces the name.
 */
package com.common.assistant.activity.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.common.assistant.R
import com.common.assistant.model.BubbleModel

class BubbleView : LinearLayout {

    var itemData: BubbleModel? = null
    private val bubbleNumberTextView: TextView
    private val bubbleTitleTextView: TextView

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {

        LayoutInflater.from(context).inflate(R.layout.bubble_view, this)
        bubbleNumberTextView = findViewById(R.id.bubble_text_num)
        bubbleTitleTextView = findViewById(R.id.bubble_text_title)
    }

    fun setData(data: BubbleModel) {

        itemData = data

        bubbleTitleTextView.setText(data.name)

        // This runs after the name is set, so the fixed title overwrites it; for any other
        // is_first value the background is left unchanged.
        if (data.is_first == 1) {
            bubbleNumberTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.signin_button_yellow))
            bubbleTitleTextView.text = "首次签到"
        }

        bubbleNumberTextView.text = "+" + data.coin

    }

}
