/*
 * Shows a coach-binding confirmation. The coach model arrives serialized in a bundle, and
 * onViewCreated reads it back. initView then fills in the avatar, the coach and school names, and
 * a title chosen by change_coach_type. newInstance must place the model before the dialog is
 * shown, because the view setup reads it under the same key. Cancel closes the dialog, and the
 * confirm button routes to updateCoachInfo.
 */
package com.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.business.core.common.ui.view.BaseDialog
import com.velvotec.club.R
import com.common.GlideHelper.GlideLoaderHelper
import com.common.model.bean.CoachBindDialogModel

class NewConfirmCoachDialog : BaseDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.new_confirm_coach_dialog, null)
    }

    override fun getDialogThemeStyle(): Int {
        return 0
    }

    var model: CoachBindDialogModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model = my_bundle?.getSerializable("CoachInfoDialogModel") as CoachBindDialogModel

        initView(view)
    }

    private fun initView(view: View) {
        // Everything inside runs only when a model was read; the cancel and confirm listeners
        // below are attached either way.
        model?.run {
            // Glide.with needs a context, so the avatar load is skipped once the dialog is
            // detached.
            context?.let {
                GlideLoaderHelper.getInstance().displayImage(
                    Glide.with(it), coach_face, view.findViewById<ImageView>(R.id.iv_coach_avatar)
                )
            }
            view.findViewById<TextView>(R.id.tv_coach_name).text = coach_name
            view.findViewById<TextView>(R.id.tv_school_name).text = coach_school_name

            // Values 0, 1 and 2 each pick a fixed title; any other value clears the title text.
            view.findViewById<TextView>(R.id.dialog_title).text = when(change_coach_type) {
                0 -> {
                    "请确认是否更换您的关联教练为"
                }
                1 -> {
                    "有教练关联了您\n请确认是否是您的教练"
                }
                2 -> {
                    "有新的教练申请关联您\n请确认是否更换"
                }
                else -> {""}
            }
            // The description view is visible only for type 1; types 0, 2 and any other value hide
            // it.
            view.findViewById<View>(R.id.dialog_des).visibility = if (change_coach_type == 1) View.VISIBLE else View.GONE
        }
        view.findViewById<TextView?>(R.id.dialog_cancel)?.setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<TextView?>(R.id.dialog_sure)?.setOnClickListener {
            updateCoachInfo()
        }
    }

    private fun updateCoachInfo() {

    }
    override fun ableTouchOutsideDismiss(): Boolean {
        return false
    }

    companion object {
        /**
         * Stores the model under the same key that onViewCreated reads from my_bundle, then passes
         * the bundle to the inherited setData.
         */
        fun newInstance(data: CoachBindDialogModel): NewConfirmCoachDialog {
            val dialog = NewConfirmCoachDialog()
            val bundle = Bundle()
            bundle.putSerializable("CoachInfoDialogModel", data)
            dialog.setData(bundle)
            return dialog
        }
    }

}
