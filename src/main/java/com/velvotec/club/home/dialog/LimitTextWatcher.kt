/*
 * Caps an `EditText` at `maxLength` characters, cutting off any excess after each edit and showing
 * the hint as a toast.
 */
package com.velvotec.club.home.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.blankj.utilcode.util.ToastUtils

class LimitTextWatcher(
    private val maxLength: Int,
    private val editText: EditText,
    private val exceedHint: String
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        s ?: return
        if (s.length > maxLength) {
            // Setting the text fires this watcher again, but the new length equals `maxLength`, so
            // the second pass changes nothing.
            editText.setText(s.take(maxLength))
            editText.setSelection(maxLength)
            ToastUtils.showShort(exceedHint)
        }
    }
}
