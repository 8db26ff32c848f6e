/*
 * Plain Dialog version of the name-confirmation screen, using the same layout but configured
 * through chained setters instead of a bundle. setBindName and setBindType must run before the
 * dialog is first shown. onCreate calls initView once, and that is the only point where bindName
 * is copied into the confirm button. setBackPressEnable installs a key listener that decides
 * whether the back key is consumed.
 */
package com.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.velvotec.club.R

class ConfirmNameLoginDialog(context: Context) : Dialog(context, R.style.DialogThemeBase50) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.confirm_name_dialog)
        initView()
    }

    /**
     * Assigned in initView. Being lateinit, these throw if read before onCreate has run.
     */
    private lateinit var sureTextView: TextView
    private lateinit var coachAvatarImageView: ImageView
    private lateinit var coachNameTextView: TextView
    private lateinit var editText: EditText
    private var bindType = TYPE_AUTO_BIND
    private var bindName = ""

    private fun initView() {
        sureTextView = findViewById(R.id.dialog_sure)
        coachAvatarImageView = findViewById(R.id.iv_coach_avatar)
        coachNameTextView = findViewById(R.id.tv_coach_name)
        editText = findViewById(R.id.dialog_edit)
        // A blank name leaves the layout's own button text in place.
        if (bindName.isNotBlank()) {
            sureTextView.text = bindName
        }
        sureTextView.setOnClickListener { doScene_name() }
        doScene_getCoachInfo()
    }

    private fun doScene_name() {
    }

    var dialogPassListener: ((Bundle) -> Unit)? = null

    fun setBindName(name: String?): ConfirmNameLoginDialog {
        // A null name is ignored and the previous value is kept.
        name?.let { bindName = it }
        return this
    }

    fun setBindType(type: Int): ConfirmNameLoginDialog {
        bindType = type
        return this
    }

    fun setBackPressEnable(needIntercept: Boolean) {
        // Returning true consumes the back key so the dialog stays open. Every other key returns
        // false and is handled normally.
        setOnKeyListener { dialogInterface, i, keyEvent ->
            when (i) {
                KeyEvent.KEYCODE_BACK -> return@setOnKeyListener needIntercept
                else -> return@setOnKeyListener false
            }
        }
    }

    private fun doScene_getCoachInfo() {
    }

    companion object {
        const val TYPE_AUTO_BIND = 1
        const val TYPE_CODE_BIND = 2
    }
}
