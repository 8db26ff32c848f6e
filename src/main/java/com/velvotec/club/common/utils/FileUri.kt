package com.velvotec.club.common.utils

import android.app.Activity
import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

/**
 * Turns a picked file's Uri into a readable local path.
 */
object FileUri {

    /**
     * file:// Uris give their path; content:// Uris give the media store path when it is still
     * readable, otherwise the content is copied into the app cache and that copy's path is given.
     * Null when the Uri cannot be read.
     */
    fun getFileAbsolutePath(activity: Activity, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return uri.path
        queryDataColumn(activity, uri)?.let { path ->
            if (File(path).canRead()) return path
        }
        return copyToCache(activity, uri)
    }

    @Suppress("DEPRECATION")
    private fun queryDataColumn(activity: Activity, uri: Uri): String? {
        return try {
            activity.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun copyToCache(activity: Activity, uri: Uri): String? {
        val resolver = activity.contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
        }?.replace('/', '_') ?: "picked_${System.currentTimeMillis()}"
        val dir = File(activity.cacheDir, "picked").apply { mkdirs() }
        val target = File(dir, name)
        val input = resolver.openInputStream(uri) ?: return null
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        return target.absolutePath
    }
}
