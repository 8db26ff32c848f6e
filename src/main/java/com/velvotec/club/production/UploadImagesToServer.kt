package com.velvotec.club.production

import com.business.model.FileObject
import com.business.model.FileUploadModel
import com.business.model.UploadCallback
import kotlinx.coroutines.CancellableContinuation

/**
 * Uploads the images and resumes with their server URLs joined by commas. An upload error or an
 * exception resumes with "", which the caller takes as a failed upload.
 */
internal suspend fun uploadImagesToServer(
    images: List<FileObject>,
    continuation: CancellableContinuation<String>,
) {
    try {
        FileUploadModel().uploadFile(images, object : UploadCallback {
            override fun onSuccess(files: List<FileObject>) {
                val urls = files.mapNotNull { it.serverUrl }.filter { it.isNotEmpty() }.joinToString(",")
                if (continuation.isActive) continuation.resumeWith(Result.success(urls))
            }

            override fun onError(files: List<FileObject>, error: String) {
                if (continuation.isActive) continuation.resumeWith(Result.success(""))
            }
        })
    } catch (_: Exception) {
        if (continuation.isActive) continuation.resumeWith(Result.success(""))
    }
}
