/*
 * Turns a pushed link into an activity launch. An empty link opens the start page. Otherwise the
 * home page opens and carries a prepared web-view intent for the link.
 */
package com.common.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.business.activity.WebViewActivity
import com.velvotec.club.home.HomePageActivity
import com.velvotec.club.home.StartPageActivity
import com.common.model.bean.push.ParamsLink

/**
 * 推送
 */
object PushManager {

    fun syncDeviceToken() {

    }

    fun unbindDeviceToken() {

    }

    /**
     * 处理推来的push消息
     */
    fun dealWithCLPushMessage(context: Context, url: String) {
        val intent = Intent(context, HomePageActivity::class.java)
        val web = Intent(context, WebViewActivity::class.java)

        if (TextUtils.isEmpty(url)) {
            // NEW_TASK is set because the context passed in need not be an activity.
            context.startActivity(
                Intent(
                    context,
                    StartPageActivity::class.java
                ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } else {
            val params = ParamsLink()
            params.url = url
            web.putExtra("action_intent_extparam", params)
            // The web-view intent rides inside the home intent, so the home page must read
            // "parse_intent" to open the link.
            intent.putExtra("parse_intent", web)
            intent.putExtra("from_push", true)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
