/*
 * Masks car plate and phone numbers for display and keeps the unmasked phone number in a view tag
 * under VIEW_PRIVACY_TAG so it can be read back later. The two setPrivacyPhone overloads show the
 * masked text and store the raw number in the tag. getPrivacyPhoneByView returns the tag value
 * only while the view still shows exactly its masked form. For an EditText, a text watcher clears
 * both the text and the tag once the user edits the masked value, so the field then holds only
 * what is typed.
 */
package com.business.core.libs.libraries.clui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import com.velvotec.club.R

object PrivacyUtils {

    /** View 用于存储隐私号码原始值的 Tag 键 */
    private val VIEW_PRIVACY_TAG = R.id.view_privacy_tag

    /**
     * 脱敏车牌号
     *
     * @param carNo 原始车牌号
     * @return 脱敏后车牌号
     */
    fun getPrivacyCarNo(carNo: String?): String {
        // Only values longer than six characters are masked, with the characters at indices 3 and
        // 4 replaced, so "ABC1234" becomes "ABC**34"; shorter input comes back unchanged and null
        // becomes an empty string.
        return if (carNo != null && carNo.length > 6) {
            carNo.replaceRange(3, 5, "**")
        } else {
            carNo ?: ""
        }
    }

    /**
     * 脱敏手机号并返回
     *
     * @param phone 原始手机号
     * @return 脱敏后手机号
     */
    fun getPrivacyPhone(phone: String?): String {
        // Seven or more characters have indices 3 through 6 replaced, so "13812345678" becomes
        // "138****5678"; shorter input is returned as is and null becomes an empty string.
        return if ((phone?.length ?: 0) >= 7) {
            phone?.replaceRange(3, 7, "****") as String
        } else {
            phone ?: ""
        }
    }

    /**
     * 给输入框设置已脱敏的手机号，不设置脱敏视图的点击事件，而是用输入监控的方式，在文本改变的时候清空脱敏的文本，获取真实的手机号，防止用户修改
     *
     * @param edit 要设置信息的输入框
     * @param phone 原始手机号
     */
    fun setPrivacyPhone(edit: EditText, phone: String?) {
        if (!phone.isNullOrEmpty()) {
            val textNum = getPrivacyPhone(phone)
            edit.setTag(VIEW_PRIVACY_TAG, phone)
            edit.setText(textNum)
            edit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Text that still equals the masked form of the stored value is left alone.
                    // This also ends the nested callback fired by setText(null) below, because a
                    // null tag masks to an empty string and the cleared text is empty.
                    if (getPrivacyPhone(edit.getTag(VIEW_PRIVACY_TAG) as String?) == s?.toString()) {
                        return
                    }
                    if (!s.isNullOrEmpty() && s.contains("*")) {
                        edit.setText(null)
                        edit.setTag(VIEW_PRIVACY_TAG, null)
                    }
                }
            })
        }
    }

    /**
     * 设置脱敏的手机号给非输入框类型的控件，并在控件的 Tag 中保存原始手机号
     *
     * @param view 要设置信息的控件视图
     * @param phone 原始手机号
     */
    fun setPrivacyPhone(view: TextView, phone: String?) {
        if (!phone.isNullOrBlank()) {
            val textNum = getPrivacyPhone(phone)
            view.text = textNum
            view.setTag(VIEW_PRIVACY_TAG, phone)
        }
    }

    /**
     * 从View获取脱敏手机号对应的原始手机号
     *
     * 支持任何 TextView 及其子类（EditText、Button、CheckBox、RadioButton、Switch 等）
     *
     * @param edit 要取信息的控件视图
     * @return 原始手机号
     */
    fun getPrivacyPhoneByView(edit: TextView): String? {
        var phone = edit.text?.toString()
        // The stored raw number is returned only when the view shows exactly its masked form; any
        // edited or unrelated text is returned as displayed.
        if (phone?.contains("****") == true) {
            val rawPhone = edit.getTag(VIEW_PRIVACY_TAG) as String?
            if (getPrivacyPhone(rawPhone) == phone) {
                phone = rawPhone
            }
        }
        return phone
    }

    /**
     * 从EditText获取脱敏手机号对应的原始手机号
     *
     * @param edit 要取信息的输入框
     * @return 原始手机号
     */
    @Deprecated("use TextView version", ReplaceWith("getPrivacyPhoneByView(TextView)"))
    fun getPrivacyPhoneByView(edit: EditText): String? {
        return getPrivacyPhoneByView(edit as TextView)
    }

}
