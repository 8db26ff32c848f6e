/*
 * Asks the user to confirm binding or changing a coach, showing the coach's avatar and name.
 * newInstance packs a CoachInfoDialogModel and an isBind flag into a bundle handed to setData.
 * onViewCreated reads both back from my_bundle before initView builds the texts. isBind picks the
 * verb used in both the title and the confirm button. The cancel button dismisses, while a touch
 * outside does not.
 */
package com.common.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.business.core.common.ui.view.BaseDialog
import com.velvotec.club.R
import com.common.GlideHelper.GlideLoaderHelper
import com.common.model.bean.CoachInfoDialogModel

class ConfirmCoachDialog : BaseDialog() {
    var model: CoachInfoDialogModel? = null
    var isBind: Boolean = true;
    /**
     * Stays empty when model is null, since it is only assigned inside initView's model branch.
     */
    var coach_vid: String = "";

    override fun getDialogThemeStyle(): Int {
        return 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.confirm_coach_dialog, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both reads depend on my_bundle having been set through setData, as newInstance does. If
        // it is absent, the non-null cast and the !! throw.
        model = my_bundle?.getSerializable("CoachInfoDialogModel") as CoachInfoDialogModel
        isBind = my_bundle?.getBoolean("isBind")!!
        initView(view)
    }

    override fun ableTouchOutsideDismiss(): Boolean {
        return false
    }

    private fun initView(view: View) {
        if (model != null) {
            val iv_coach_avatar = view.findViewById<ImageView>(R.id.iv_coach_avatar)
            GlideLoaderHelper.getInstance()
                .displayImage(context?.let { Glide.with(it) }, model?.faceurl, iv_coach_avatar)

            // Uses realname and falls back to name only when realname is null or empty.
            var coach_name = if (!TextUtils.isEmpty(model!!.realname)) model!!.realname else model!!.name
            val dialog_subtitle_msg = "检测到您从「" + coach_name + "」链接点击进入"
            view.findViewById<TextView>(R.id.tv_coach_name).text = coach_name
            view.findViewById<TextView>(R.id.dialog_subtitle).text = dialog_subtitle_msg

            // Kept for updateCoachInfo, which returns at once when this is empty.
            coach_vid = model!!.vid
        }
        // True gives the bind wording and false the change wording. The same word is reused in the
        // confirm button label.
        var text = if (isBind)  "绑定" else  "更换"
        view.findViewById<TextView>(R.id.dialog_title).text = "请确认是否"+text+"您的教练为"

        val dialogSure = view.findViewById<TextView>(R.id.dialog_sure)
        dialogSure.text = "是的，我要"+text

        view.findViewById<TextView>(R.id.dialog_cancel).setOnClickListener {
            dismissAllowingStateLoss()
        }

        dialogSure.setOnClickListener {
            updateCoachInfo()
        }
    }


    private fun updateCoachInfo() {
        if (TextUtils.isEmpty(coach_vid)) {
            return
        }
    }

    companion object {
        fun newInstance(model: CoachInfoDialogModel, isBind: Boolean): ConfirmCoachDialog {
            val dialog = ConfirmCoachDialog()
            val bundle = Bundle()
            bundle.putSerializable("CoachInfoDialogModel", model)
            bundle.putBoolean("isBind", isBind)
            dialog.setData(bundle)
            return dialog
        }
    }
}
