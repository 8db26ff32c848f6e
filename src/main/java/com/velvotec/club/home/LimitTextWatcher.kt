/*
 * Keeps an EditText within maxLength characters after each edit. Overflowing text is cut to its
 * first maxLength characters, the cursor moves to the end, and a toast shows exceedHint. The
 * optional counter is then refreshed.
 */
package com.velvotec.club.home

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils

/**
 * 简单的字数限制工具：
 * - 运行时强制输入不超过 maxLength
 * - 输入超过最大长度时有 Toast 提示
 * - 可选在 counter 展示 "current/max"
 */
class LimitTextWatcher(
    private val maxLength: Int,
    private val editText: EditText,
    private val exceedHint: String,
    private val counter: TextView?,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.length > maxLength) {
            // 覆盖为前 maxLength 个字符，保证光标移动到末尾
            editText.setText(s.take(maxLength))
            editText.setSelection(maxLength)
            ToastUtils.showShort(exceedHint)
        }
        // Reads editText rather than s, so after trimming the counter shows the trimmed length,
        // e.g. 200/200 for maxLength 200.
        counter?.text = "${editText.text?.length ?: 0}/$maxLength"
    }
}
