/*
 * Reports an upload's result: the files on success, or the files with an error message.
 */
package com.business.model

interface UploadCallback {
    fun onSuccess(files: List<FileObject>)
    fun onError(files: List<FileObject>, error: String)
}
