/*
 * Starts a photo capture through CLPhotoMaster and turns the activity result that comes back into
 * callbacks on a CLPhotoMasterInterface listener. The caller forwards its own onActivityResult
 * arguments to the extension function, which maps the result code to completed, failed or
 * canceled.
 */
package com.business.core.libs.photomaster

import android.app.Activity
import android.content.Intent

object CLPhotoMasterHelper {

    /**
     * 拍照功能
     */
    fun takePhoto(activity: Activity): CLPMTakePhotoOptions.Builder {
        return CLPhotoMaster.takePhoto(activity)
    }

    interface CLPhotoMasterInterface {
        fun onPhotoCompleted(files: List<String>)
        fun onPhotoFailed(e: Throwable)
        fun onPhotoCanceled()
    }

    /**
     * Returns true when the result code is one of the three photo-master codes, so the caller
     * knows the result was consumed. Any other code returns false and fires no callback.
     */
    fun CLPhotoMasterInterface.onActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
        return when (resultCode) {
            // success
            CLPMConstants.RESULT_CODE_SUCCESS -> {
                // take photo request
                if (requestCode == CLPMConstants.REQUEST_CODE_ACTION_ACTIVITY) {
                    val result = data.getStringArrayListExtra("photoData")
                    if (!result.isNullOrEmpty()) {
                        onPhotoCompleted(result)
                    } else {
                        onPhotoFailed(CLPMException(CLPMException.EXCEPTION_TYPE_RESULT, "result is empty!"))
                    }
                }
                true
            }
            // error
            CLPMConstants.RESULT_CODE_FAILED -> {
                onPhotoFailed(data.getSerializableExtra("exception") as Throwable)

                true
            }
            // canceled
            CLPMConstants.RESULT_CODE_CANCELED -> {
                onPhotoCanceled()

                true
            }
            else -> false
        }
    }
}
