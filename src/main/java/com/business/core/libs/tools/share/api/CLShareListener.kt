package com.business.core.libs.tools.share.api

import android.os.Bundle

/**
 * Result callback of a share, login or auth call: onComplete with the platform's result bundle,
 * onError with an ErrorCode value and message, onCancel when the user backs out.
 */
interface CLShareListener {
    fun onComplete(values: Bundle?)

    fun onError(errorCode: Int, errorMsg: String?)

    fun onCancel()
}
