/*
 * Runs pre-share checks as a chain. Each method returns this when its check passes; on failure it
 * reports the matching ErrorCode to the listener and returns null, so a caller chaining with ?.
 * stops at the first failure.
 */
package com.business.core.libs.tools.share.utils

import android.app.Activity
import com.business.core.libs.tools.share.api.CLShareConfigure
import com.business.core.libs.tools.share.api.CLShareListener
import com.business.core.libs.tools.share.information.ErrorCode
import com.business.core.libs.tools.share.information.ShareData

class CheckManager(
    private val config: CLShareConfigure?,
    private val listener: CLShareListener?
) {
    fun checkActivity(activity: Activity?): CheckManager? {
        return if (null == activity) {
            listener?.onError(
                ErrorCode.NULLACTIVIT.nCode,
                ErrorCode.NULLACTIVIT.toString()
            )
            null
        } else {
            this
        }
    }

    fun checkType(sdkType: Int): CheckManager? {
        // A null config passes this check, so a manager built without a configuration never
        // reports NOINITCONFIG.
        return if (null != config && !config.checkChannelIsInit(sdkType)) {
            listener?.onError(
                ErrorCode.NOINITCONFIG.nCode,
                ErrorCode.NOINITCONFIG.toString()
            )
            null
        } else {
            this
        }
    }

    fun checkShareData(shareData: ShareData?): CheckManager? {
        // A null ShareData and one whose isNoShareData is true both fail with NOSHAREDATA.
        return if (null == shareData || shareData.isNoShareData) {
            listener?.onError(
                ErrorCode.NOSHAREDATA.nCode,
                ErrorCode.NOSHAREDATA.toString()
            )
            null
        } else {
            this
        }
    }
}
