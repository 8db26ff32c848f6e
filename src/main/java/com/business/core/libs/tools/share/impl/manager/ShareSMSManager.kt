/*
 * Builds an SMS draft from the share model and opens the system SMS composer with an implicit
 * SENDTO intent. The inherited shareListener is never called, so callers get no completion, error
 * or cancel result for this channel.
 */
package com.business.core.libs.tools.share.impl.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.business.core.libs.tools.share.impl.AShareManager
import com.business.core.libs.tools.share.impl.model.ShareModel

/**
 * @问题 ShareSMSManager：打开短信编辑界面，正文为标题、摘要和链接
 */
class ShareSMSManager(private val context: Context) : AShareManager() {

    override fun share(model: ShareModel) {
        // Null and blank parts are dropped before joining: title "A", null content and link "u"
        // give "A\nu".
        val body = listOf(model.title, model.content, model.link)
            .filter { !it.isNullOrBlank() }
            .joinToString("\n")
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
        intent.putExtra("sms_body", body)
        // A context that is not an activity has no task to start into, so NEW_TASK is needed
        // there.
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // No SMS app installed.
            Toast.makeText(context, "无法打开短信", Toast.LENGTH_SHORT).show()
        }
    }
}
