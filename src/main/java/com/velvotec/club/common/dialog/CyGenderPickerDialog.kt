/*
 * Shows a bottom-anchored dialog where the user picks one of two options, coded 1 and 2, and hands
 * the pick to a callback on confirm. onCreate inflates the layout, binds the views, seeds the
 * working choice from gender (0 when null) and paints it. onStart then makes the window span the
 * full width at the bottom. Tapping a row changes the choice and repaints both rows. Confirm
 * passes the choice on only when it is above 0, then closes. Set gender before the first show,
 * since it is read only in onCreate.
 */
package com.velvotec.club.common.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.velvotec.club.R
import com.velvotec.club.common.views.CyCustomButton

class CyGenderPickerDialog(context: Context) : Dialog(context, R.style.BottomDialog) {
    private lateinit var closeBtn: ImageView
    private lateinit var maleRow: View
    private lateinit var maleIndicator: ImageView
    private lateinit var maleText: TextView
    private lateinit var femaleRow: View
    private lateinit var femaleIndicator: ImageView
    private lateinit var femaleText: TextView
    private lateinit var confirmBtn: CyCustomButton

    /**
     * Initial choice supplied by the caller; null becomes 0, so neither row starts highlighted.
     */
    var gender: Int? = null
    /**
     * Working choice: 0 means none, 1 is the first row and 2 is the second; picks made here are
     * never written back to gender.
     */
    private var selectedGender: Int = 0
    /**
     * Receives 1 or 2 from the confirm button; if it is unset, confirming just closes the dialog.
     */
    private var onConfirmClickListener: ((Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_gender_picker, null)
        setContentView(view)
        initViews(view)
        selectedGender = gender ?: 0
        updateSelection()
        setupListeners()
    }

    override fun onStart() {
        super.onStart()
        // Bottom gravity with width MATCH_PARENT pins the sheet to the bottom edge across the
        // whole screen, while WRAP_CONTENT keeps its height to what the layout needs.
        window?.apply {
            setGravity(Gravity.BOTTOM)
            attributes = attributes.also {
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
    }

    fun setOnConfirmClickListener(listener: (Int) -> Unit) {
        onConfirmClickListener = listener
    }

    private fun initViews(view: View) {
        closeBtn = view.findViewById(R.id.iv_dialog_gender_close)
        maleRow = view.findViewById(R.id.ll_dialog_gender_male)
        maleText = view.findViewById(R.id.tv_dialog_gender_male_text)
        maleIndicator = view.findViewById(R.id.iv_dialog_gender_male_indicator)

        femaleRow = view.findViewById(R.id.ll_dialog_gender_female)
        femaleText = view.findViewById(R.id.tv_dialog_gender_female_text)
        femaleIndicator = view.findViewById(R.id.iv_dialog_gender_female_indicator)

        confirmBtn = view.findViewById(R.id.cycb_dialog_gender_confirm)
    }

    private fun setupListeners() {
        // The close icon dismisses without calling the listener, so the caller gets nothing when
        // the user backs out.
        closeBtn.setOnClickListener {
            dismiss()
        }
        maleRow.setOnClickListener {
            selectedGender = 1
            updateSelection()
        }
        femaleRow.setOnClickListener {
            selectedGender = 2
            updateSelection()
        }
        confirmBtn.setOnClickListener {
            // 0 means nothing has been picked yet
            if (selectedGender > 0) {
                onConfirmClickListener?.invoke(selectedGender)
            }
            dismiss()
        }
    }

    /**
     * Repaints both rows from selectedGender on every call; for example 2 gives the second row the
     * selected icon in bold black and resets the first to gray normal, while 0 leaves both gray.
     */
    private fun updateSelection() {
        val selectedColor = ResourcesCompat.getColor(context.resources, R.color.black, null)
        val unselectedColor = ResourcesCompat.getColor(context.resources, R.color.gray_a7, null)

        if (selectedGender == 1) {
            maleIndicator.setImageResource(R.drawable.cy_bottom_icon_selected)
            maleText.setTextColor(selectedColor)
            maleText.setTypeface(null, Typeface.BOLD)
        } else {
            maleIndicator.setImageResource(R.drawable.cy_bottom_icon_unselected)
            maleText.setTextColor(unselectedColor)
            maleText.setTypeface(null, Typeface.NORMAL)
        }

        if (selectedGender == 2) {
            femaleIndicator.setImageResource(R.drawable.cy_bottom_icon_selected)
            femaleText.setTextColor(selectedColor)
            femaleText.setTypeface(null, Typeface.BOLD)
        } else {
            femaleIndicator.setImageResource(R.drawable.cy_bottom_icon_unselected)
            femaleText.setTextColor(unselectedColor)
            femaleText.setTypeface(null, Typeface.NORMAL)
        }
    }
}
