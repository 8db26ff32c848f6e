/*
 * Turns an upload outcome into the continuation's value. On success it resumes with the non-empty
 * server URLs joined by commas. On error it resumes with null.
 */
package com.velvotec.club.home

import com.business.model.FileObject
import com.business.model.UploadCallback
import kotlinx.coroutines.CancellableContinuation

// 上传结果回调类
class UploadResultCallback(
    private val continuation: CancellableContinuation<String?>
) : UploadCallback {
    override fun onSuccess(files: List<FileObject>) {
        val uploadedUrls = files.mapNotNull { it.serverUrl }
        val combined = uploadedUrls.filter { it.isNotEmpty() }.joinToString(",")
        // URLs "a", "" and a null give "a"; when no usable URL remains, the empty string becomes
        // null.
        continuation.resumeWith(Result.success(combined.ifEmpty { null }))
    }
    
    override fun onError(files: List<FileObject>, error: String) {
        continuation.resumeWith(Result.success(null))
    }
}
