/*
 * Base dialog for bottom input sheets: it has no title, sits at the bottom at full width, and
 * keeps the soft keyboard visible while resizing the window around it. Two helpers show and hide
 * the keyboard for a given view.
 */
package com.velvotec.club.common.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.velvotec.club.R

/**
 * 底部输入类对话框基类。
 */
open class BaseInputBottomDialog(context: Context) : Dialog(context, R.style.BottomDialog) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /**
     * Window layout and keyboard mode are reapplied every time the dialog starts.
     */
    override fun onStart() {
        super.onStart()
        window?.apply {
            setGravity(Gravity.BOTTOM)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
            )
        }
    }

    fun showKeyboard(editText: EditText?, showFlags: Int = InputMethodManager.SHOW_FORCED) {
        if (editText == null) return
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE)
            as? InputMethodManager
            ?: return
        editText.requestFocus()
        // Focus is requested first, and the keyboard is shown 100 ms later on the field's message
        // queue. A null field or a missing input service returns without doing anything.
        editText.postDelayed({ imm.showSoftInput(editText, showFlags) }, 100)
    }

    fun hideKeyboard(view: View?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
            as? InputMethodManager
            ?: return
        // A null view passes a null window token to `hideSoftInputFromWindow`.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }
}
