/*
 * Reports an image upload back to the withdraw settings activity; either outcome hides its loading
 * dialog, and a successful upload stores the returned URL under the given target.
 */
package com.velvotec.club.account.withdraw

import com.blankj.utilcode.util.ToastUtils
import com.business.model.FileObject
import com.business.model.UploadCallback

class UploadImageCallback(
    private val activity: WithdrawSettingsActivity,
    private val target: WithdrawSettingsActivity.UploadTarget
) : UploadCallback {

    override fun onSuccess(files: List<FileObject>) {
        activity.hideLoadingDialog()
        // Only the first file's URL is used; an empty list or blank URL counts as a failure.
        val url = files.firstOrNull()?.serverUrl
        if (url.isNullOrBlank()) {
            ToastUtils.showShort("上传失败，请重试")
            return
        }
        activity.saveImageUrl(target, url)
        ToastUtils.showShort("上传成功")
    }

    override fun onError(files: List<FileObject>, error: String) {
        activity.hideLoadingDialog()
        ToastUtils.showShort(error)
    }
}
