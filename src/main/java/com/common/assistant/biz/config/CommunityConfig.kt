/*
 * Reads community switches from online config parameters. A JSON array of URI prefixes decides
 * which schemes are disabled, and flag parameters hide community views or suggestions when their
 * value is exactly the string "1". The view helpers go through hideView, which reads the hide flag
 * again on each call, so visibility follows the current config value.
 */
package com.common.assistant.biz.config

import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.business.core.libs.onlineconfig.CyOnlineParams
import com.common.assistant.toast.etoast.EToastUtils
import org.json.JSONArray

object CommunityConfig {

    /**
     * 是否禁用scheme
     */
    @JvmStatic
    fun disableCommunityScheme(uri: Uri): Boolean {
        val params = CyOnlineParams.getInstance().getConfigParam("community_disable_scheme")
        if (!TextUtils.isEmpty(params)) {
            val array = JSONArray(params)
            val len = array.length()
            for (i in 0 until len) {
                val scheme = array.optString(i)
                if (uri.toString().startsWith(scheme)) {
                    EToastUtils.showDebug("scheme禁用了 $uri")
                    return true
                }
            }
        }

        return false
    }

    @JvmStatic
    fun configMyTopic(view: View?) {
        hideView(view)
    }

    @JvmStatic
    fun configCoachMessages(view: View?) {
        hideView(view)
    }

    private fun hideView(view: View?) {
        view ?: return

        if (communityHide()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }

    @JvmStatic
    fun communityHide(): Boolean {
        return TextUtils.equals(CyOnlineParams.getInstance().getConfigParam("community_hide_562"), "1")
    }

    @JvmStatic
    fun communitySuggestHide(): Boolean {
        return TextUtils.equals(CyOnlineParams.getInstance().getConfigParam("community_hide_suggest_562"), "1")
    }
}
