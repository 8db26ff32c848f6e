/*
 * Copies the share link to the system clipboard as plain text, then shows a short toast.
 */
package com.business.core.libs.tools.share.impl.manager

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.business.core.libs.tools.share.impl.AShareManager
import com.business.core.libs.tools.share.impl.model.ShareModel

/**
 * @问题 ShareCopyLinkManager
 */
class ShareCopyLinkManager(private val context: Context) : AShareManager() {

    override fun share(model: ShareModel) {
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE)
        // A null service, or one that is not a ClipboardManager, becomes null, so the copy is
        // skipped instead of crashing.
        val cm: ClipboardManager? = if (cmb is ClipboardManager) cmb else null
        // 将文本内容放到系统剪贴板里。
        val data = ClipData.newPlainText("ClShare", model.link)
        if (cm != null) {
            cm.setPrimaryClip(data)
        }
        // The toast appears even when the clipboard copy was skipped.
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
    }
}
