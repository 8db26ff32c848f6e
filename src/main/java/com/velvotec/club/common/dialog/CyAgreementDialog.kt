/*
 * Shows a bottom-opening, non-cancelable agreement dialog with a title, agreement text and two
 * custom buttons, each view looked up by id through CLDelegates.viewFinder. After the base class
 * builds the view, AgreementContentHelper adds links to the agreement text.
 */
package com.velvotec.club.common.dialog

import android.os.Bundle
import android.widget.TextView
import com.business.core.libs.ktx.CLDelegates
import com.business.dialog.base.JKBaseDialog
import com.velvotec.club.R
import com.velvotec.club.common.views.CyCustomButton

class CyAgreementDialog : JKBaseDialog() {

    val titleView: TextView by CLDelegates.viewFinder(this, R.id.title_view)
    val contentInfoView: TextView by CLDelegates.viewFinder(this, R.id.content_info_view)
    val cyBlackBtn: CyCustomButton by CLDelegates.viewFinder(this, R.id.cy_image_black_btn)
    val cyGrayBtn: CyCustomButton by CLDelegates.viewFinder(this, R.id.cy_image_gray_btn)

    override fun getDialogTheme(): Int = R.style.SMDialogOpenFromBottom

    override fun isWrap(): Boolean = false

    override fun isNeedCancelable(): Boolean = false

    override fun contentLayoutId(): Int = R.layout.dialog_cy_agreement_layout

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        // Without a context the helper cannot run, so the text stays unlinked.
        val ctx = context ?: return
        AgreementContentHelper.applyAgreementLinks(ctx, contentInfoView)
    }

    companion object {
        fun newInstance(): CyAgreementDialog {
            val dialog = CyAgreementDialog()
            // Sets an empty Bundle so that arguments is never null.
            dialog.arguments = Bundle()
            return dialog
        }
    }

}
