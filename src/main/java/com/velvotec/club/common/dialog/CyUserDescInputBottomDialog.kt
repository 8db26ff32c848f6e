/*
 * A bottom dialog for editing a description. It fills the input from desc when the dialog is first
 * created and shows the keyboard once the dialog is displayed. On confirm, it passes the trimmed
 * text to the registered callback and then dismisses.
 */
package com.velvotec.club.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.velvotec.club.R
import com.velvotec.club.common.views.CyCustomButton

class CyUserDescInputBottomDialog(context: Context) : BaseInputBottomDialog(context) {
    private lateinit var closeBtn: ImageView
    private lateinit var descInput: EditText
    private lateinit var confirmBtn: CyCustomButton
    private var onConfirmClickListener: ((String) -> Unit)? = null

    /**
     * This is read only in onCreate, so it must be set before the first show; later changes do not
     * reach the input.
     */
    var desc: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_user_desc_input, null)
        setContentView(view)

        initViews(view)
        setupListeners()
    }

    override fun dismiss() {
        // The guard is needed because dismiss can run before onCreate has bound the views.
        if (::descInput.isInitialized) hideKeyboard(descInput)
        super.dismiss()
    }

    fun setOnConfirmClickListener(listener: (String) -> Unit) {
        this.onConfirmClickListener = listener
    }

    private fun initViews(view: View) {
        closeBtn = view.findViewById(R.id.iv_dialog_desc_close)
        descInput = view.findViewById(R.id.et_dialog_desc_input)
        confirmBtn = view.findViewById(R.id.cycb_dialog_desc_confirm)
        descInput.setText(desc)
        // Places the cursor after the seeded text; a null desc gives position 0.
        descInput.setSelection(desc?.length ?: 0)
    }

    private fun setupListeners() {
        confirmBtn.setOnClickListener {
            val desc = descInput.text.toString().trim()
            onConfirmClickListener?.invoke(desc)
            dismiss()
        }
        closeBtn.setOnClickListener {
            dismiss()
        }
        setOnShowListener {
            showKeyboard(descInput)
        }
    }
}
