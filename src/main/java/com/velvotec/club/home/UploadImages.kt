/*
 * Starts uploading the images through FileUploadModel. UploadResultCallback resumes the
 * continuation later, or it is resumed at once with null if starting the upload throws.
 */
package com.velvotec.club.home

import com.business.model.FileObject
import com.business.model.FileUploadModel
import kotlinx.coroutines.CancellableContinuation

// 上传图片到服务器，出现异常时以 null 恢复 continuation
internal suspend fun uploadImages(
    images: List<FileObject>,
    continuation: CancellableContinuation<String?>,
) = try {
val fileUploadModel = FileUploadModel()
val callback = UploadResultCallback(continuation)
fileUploadModel.uploadFile(images, callback)
} catch (_: Exception) {
continuation.resumeWith(Result.success(null))
}
