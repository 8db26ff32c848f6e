package com.common.assistant.activity.util

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ActivityUtils
import com.business.app.CyApplication
import com.velvotec.club.home.HomePageActivity

/**
 * After a forced logout, brings the user back to a fresh home screen (on the main thread).
 */
object LogoutUtils {

    @JvmStatic
    fun navigateToHome() {
        Handler(Looper.getMainLooper()).post {
            val top = ActivityUtils.getTopActivity()
            val context = top ?: CyApplication.instance() ?: return@post
            val intent = Intent(context, HomePageActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (top == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
