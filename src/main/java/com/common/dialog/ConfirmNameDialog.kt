/*
 * Fragment dialog for confirming a name during coach binding. newInstance stores the bind type in
 * a bundle and hands it, with a DialogPassListener, to setData. initView reads arguments for an
 * optional button label and the type, wires the confirm button, then calls doScene_getCoachInfo.
 * The view fields are delegates from CLDelegates.viewFinder keyed by layout ids, and they are
 * first read in initView after the layout has been inflated.
 */
package com.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.business.core.common.ui.view.BaseDialog
import com.business.core.common.ui.view.DialogPassListener
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R

class ConfirmNameDialog : BaseDialog() {

    override fun getDialogThemeStyle(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.confirm_name_dialog, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    /**
     * Touches outside the dialog do not dismiss it.
     */
    override fun ableTouchOutsideDismiss(): Boolean = false

    private fun initView(view: View) {
        // With no arguments, bindType keeps TYPE_AUTO_BIND and the button keeps its layout text.
        arguments?.let {
            val nameStr = it.getString("name")
            // A bundle without a "type" key gives 0, which matches neither TYPE_AUTO_BIND nor
            // TYPE_CODE_BIND.
            bindType = it.getInt("type")
            if (nameStr != null) {
                sureTextView.text = nameStr
            }
        }
        sureTextView.setOnClickListener { doScene_name() }
        doScene_getCoachInfo()
    }

    /**
     * Although it is declared below initView, the initializer runs at construction, so the default
     * is set before initView can overwrite it.
     */
    var bindType = TYPE_AUTO_BIND
    private val sureTextView by CLDelegates.viewFinder<TextView>(this, R.id.dialog_sure)
    private val coachAvatarImageView by CLDelegates.viewFinder<ImageView>(this, R.id.iv_coach_avatar)
    private val coachNameTextView by CLDelegates.viewFinder<TextView>(this, R.id.tv_coach_name)
    private val editText by CLDelegates.viewFinder<EditText>(this, R.id.dialog_edit)

    private fun doScene_name() {}
    private fun doScene_getCoachInfo() {}

    companion object {
        fun newInstance(type: Int, listener: DialogPassListener): ConfirmNameDialog {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val dialog = ConfirmNameDialog()
            dialog.setData(bundle, listener)
            return dialog
        }

        const val TYPE_AUTO_BIND = 1
        const val TYPE_CODE_BIND = 2
    }
}
