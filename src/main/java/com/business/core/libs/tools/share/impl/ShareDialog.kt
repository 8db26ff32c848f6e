/*
 * Bottom-anchored dialog that inflates the share-dialog layout when it is built and stretches its
 * window to the full screen width. It stays hidden until the caller calls show().
 */
package com.business.core.libs.tools.share.impl

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.velvotec.club.R

/**
 * @问题 ShareDialog
 */
class ShareDialog(context: Context) :
    Dialog(context, R.style.clshare_dialogUpdateTheme) {

    init {
        setContentView(R.layout.tgshare_widget_dialog_share)
        val window = window
        // The dialog window can be null, and the layout changes are then skipped.
        if (window != null) {
            val wl = window.attributes
            window.setGravity(Gravity.BOTTOM or Gravity.CENTER)
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = wl
        }
    }
}
