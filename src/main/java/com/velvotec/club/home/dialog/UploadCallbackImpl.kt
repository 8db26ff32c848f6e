/*
 * Turns an upload callback into a coroutine result. On success it joins the non-empty server URLs
 * with commas, so ["a", null, ""] gives "a" and nothing usable gives null; any error resumes with
 * null.
 */
package com.velvotec.club.home.dialog

import com.business.model.FileObject
import com.business.model.UploadCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class UploadCallbackImpl(
    private val continuation: CancellableContinuation<String?>
) : UploadCallback {
    override fun onSuccess(files: List<FileObject>) {
        val url = files.mapNotNull { it.serverUrl }.filter { it.isNotEmpty() }.joinToString(",")
        continuation.resume(url.ifEmpty { null })
    }

    override fun onError(files: List<FileObject>, error: String) {
        continuation.resume(null)
    }
}
