/*
 * Callbacks through which a camera component reports results and errors per shot index, and asks
 * for each shot's save settings.
 */
package com.business.core.libs.photomaster.util

interface CLPMCameraActions {
    fun onTakeFinished(index: Int, imagePath: String)
    fun onTakeFailed(index: Int, throwable: Throwable)
    fun onCameraViewError(throwable: Throwable)
    fun onNoPermissions(permissions: Array<String>)
    fun getImageSavePath(index: Int): String
    fun getMask(index: Int): Int?
    fun getCompressThreshold(index: Int): Long
}
