package com.velvotec.club.home.dialog

import com.business.model.FileObject
import com.business.model.FileUploadModel
import com.business.model.UploadCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

// Any failure while uploading resumes the caller with null instead of an error.
internal suspend fun uploadImages(
    images: List<FileObject>,
    continuation: CancellableContinuation<String?>
) {
    try {
        val uploadModel = FileUploadModel()
        val uploadCallback: UploadCallback = UploadCallbackImpl(continuation)
        uploadModel.uploadFile(images, uploadCallback)
    } catch (e: Exception) {
        // Exceptions from creating the model or starting the upload resume with null, so the
        // suspended caller does not stay waiting.
        continuation.resume(null)
    }
}
