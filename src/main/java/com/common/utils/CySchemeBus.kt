package com.common.utils

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.business.activity.WebViewActivity
import com.velvotec.club.account.creator.ApplyToCreatorActivity
import com.velvotec.club.account.home.AccountHomeActivity
import com.velvotec.club.account.income.AccountIncomeActivity
import com.velvotec.club.account.income.WithdrawRecordActivity
import com.velvotec.club.account.rank.AccountSubscribeRankActivity
import com.velvotec.club.message.MessageSupportActivity
import com.velvotec.club.post.detail.CyPostDetailActivity
import com.velvotec.club.post.publish.CyPublishPostActivity
import com.velvotec.club.production.CyProductionActivity
import com.velvotec.club.production.detail.CyArtworkDetailActivity
import com.velvotec.club.subscribe.rank.SubscribeRankActivity
import com.velvotec.club.user.CyUserManager

object CySchemeBus {
    /**
     * 按host分发处理cy://链接
     */
    fun handleCyHost(activity: Activity, data: Uri, activityOptions: Bundle?, extra: Bundle?): Boolean {
        return when (data.host?.lowercase()?:"") {
            "post" -> handlePostHost(activity, data, activityOptions, extra)
            "user" -> handleUserHost(activity, data, activityOptions, extra)
            "work" -> handleArtWorkHost(activity, data, activityOptions, extra)
            "subscribe" -> handleSubscribeHost(activity, data, activityOptions, extra)
            "message" -> handleMessageHost(activity, data, activityOptions, extra)
            "income" -> handleIncomeHost(activity, data, activityOptions, extra)
            "withdraw" -> handleWithdrawHost(activity, data, activityOptions, extra)
            "creator" -> handleCreatorHost(activity, data, activityOptions, extra)
            "webview" -> handleWebViewHost(activity, data, activityOptions, extra)
            else -> false
        }
    }

    /**
     * Accepts "edit" or "detail" as the first path segment. An id that comes out of safeToLong as
     * zero or less returns false without launching anything.
     */
    private fun handleArtWorkHost(activity: Activity,data: Uri, options: Bundle?, extra: Bundle?):Boolean{
        val lastFolder = data.pathSegments.getOrNull(0)?:""
        (lastFolder.lowercase() == "edit").apply {
            if (this){
                val id = data.getQueryParameter("id").safeToLong()
                if (id <= 0) return false
                CyProductionActivity.enter(activity = activity,workId = id)
            }
        }.run {
            if (this){
                return true
            }
        }

        (lastFolder.lowercase() == "detail").apply {
            if (this){
                val id = data.getQueryParameter("id").safeToLong()
                if (id <= 0) return false
                CyArtworkDetailActivity.enter(context = activity,workId = id)
            }
        }.run {
            if (this){
                return true
            }
        }
        return false
    }

    private fun handleWebViewHost(activity: Activity,data: Uri, options: Bundle?, extra: Bundle?):Boolean{
        val lastFolder = data.pathSegments.getOrNull(0)?:""
        (lastFolder.lowercase() == "open").apply {
            if (this){
                val url = data.getQueryParameter("url")
                // The isHotHost check runs before the launch, so a url it rejects never reaches
                // WebViewActivity and the method returns false.
                if (!WebViewLoadUrlHelper.isHotHost(url)) return false
                WebViewActivity.enter(activity, url)
            }
        }.run {
            if (this){
                return true
            }
        }

        return false
    }

    private fun handleUserHost(activity: Activity,data: Uri, options: Bundle?, extra: Bundle?):Boolean{
        val lastFolder = data.pathSegments.getOrNull(0)?:""
        // The comparison result itself is returned, so "detail" yields true after launching. The
        // uid query value is passed on as read, and it is null when the link omits it.
        return (lastFolder.lowercase() == "detail").apply {
            if (this){
                val id = data.getQueryParameter("uid")
                AccountHomeActivity.enter(activity,id)
            }
        }
    }

    private fun handlePostHost(activity: Activity,data: Uri, activityOptions: Bundle?, extra: Bundle?):Boolean{
        val lastFolder = data.pathSegments.getOrNull(0)?:""
        val isDetail = lastFolder.lowercase() == "detail"//详情
        val isEdit = (lastFolder.lowercase() == "edit")//编辑

        // If pid is blank or absent, either branch falls through to the final false.
        if (isDetail){
            val id = data.getQueryParameter("pid").orEmpty()
            if (id.isNotBlank()){
                CyPostDetailActivity.enter(activity = activity,postId = id)
                return true
            }
        }else if (isEdit){
            val id = data.getQueryParameter("pid").orEmpty()
            if (id.isNotBlank()){
                //跳转到编辑态的重新发布
                activity.startActivity(CyPublishPostActivity.getIntentForEdit(activity, id))
                return true
            }
        }
        return false
    }

    private fun handleSubscribeHost(activity: Activity,data: Uri, activityOptions: Bundle?, extra: Bundle?):Boolean{
        val lastFolder = data.pathSegments.getOrNull(0)?:""
        (lastFolder.lowercase() == "pay").apply {
            if (this){
                // uid is forwarded as read and may be null when the link omits it.
                val uId = data.getQueryParameter("uid")
                activity.startActivity(AccountSubscribeRankActivity.getIntent(activity,uId))
            }
        }.run {
            if (this){
                return true
            }
        }
        (lastFolder.lowercase() == "rank").apply {
            if (this){
               // index is null when the parameter is absent; otherwise it is the result of
               // safeToInt.
               val index = data.getQueryParameter("index")?.safeToInt()
               SubscribeRankActivity.enter(activity = activity,rankIndex = index)
            }
        }.run {
            if (this){
                return true
            }
        }
        return false
    }

    private fun handleCreatorHost(activity: Activity,data: Uri, activityOptions: Bundle?, extra: Bundle?):Boolean{
        val lastFolder = data.pathSegments.getOrNull(0)?:""
        // Requires a logged-in user. With no current user, a login toast is shown and the method
        // returns false.
        if (lastFolder.lowercase() == "apply") {
            val user = CyUserManager.currentUser
            user?: ToastUtils.showShort("请先登录")
            // return true inside run leaves the whole method, so the false below is reached only
            // when the segment differs or there is no user.
            user?.run {
                ApplyToCreatorActivity.enter(activity, this)
                return true
            }
        }
        return false
    }

    private fun handleIncomeHost(activity: Activity,data: Uri, activityOptions: Bundle?, extra: Bundle?):Boolean{
        val lastFolder = data.pathSegments.getOrNull(0)?:""
        return (lastFolder.lowercase() == "my").apply {
            if (this){
                // The user id comes from CyUserManager, not from the link, so this link needs no
                // query parameters.
                AccountIncomeActivity.enter(activity, CyUserManager.userId)
            }
        }
    }

    private fun handleWithdrawHost(activity: Activity,data: Uri, activityOptions: Bundle?, extra: Bundle?):Boolean{
        val lastFolder = data.pathSegments.getOrNull(0)?:""
        // Same pattern as handleIncomeHost: true exactly when the segment matched and the screen
        // was started.
        return (lastFolder.lowercase() == "list").apply {
            if (this){
                WithdrawRecordActivity.enter(activity)
            }
        }
    }

    private fun handleMessageHost(activity: Activity,data: Uri, activityOptions: Bundle?, extra: Bundle?):Boolean{
        val lastFolder = data.pathSegments.getOrNull(0)?:""
        // Returns true only for the "center" segment, after starting the message screen.
        return (lastFolder.lowercase() == "center").apply {
            if (this){
                MessageSupportActivity.enter(activity)
            }
        }
    }
}
