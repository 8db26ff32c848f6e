/*
 * Copies content uris into app storage on a worker thread, then passes the resulting paths to a
 * callback on the main thread. Copies are tracked in a CLPMDiskLruCache keyed by display name, so
 * a name whose file still exists is reused. Calls are serialized on the cache lock.
 */
package com.business.core.libs.photomaster.util

import android.app.Application
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream

/**
 * 外部文件复制工具
 */
object CLPMCopyExternalUtil {

    /**
     * Created on the first copy call and then kept for the process.
     */
    private var cache: CLPMDiskLruCache? = null

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun copy(
        application: Application,
        externalFiles: List<Uri>,
        onComplete: (paths: ArrayList<String>) -> Unit
    ) {
        if (cache == null) {
            cache = CLPMDiskLruCache(application)
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            synchronized(cache!!) {
                val result = ArrayList<String>()
                externalFiles.forEach { uri ->
                    val externalFileName = application.contentResolver.query(
                        uri,
                        null,
                        null,
                        null,
                        null
                    )?.use {
                        it.moveToFirst()
                        it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    }?.let { File(it).name }
                        ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
                    if (externalFileName != null) {
                        val value = cache!![externalFileName]
                        if (value == null || !value.exists()) {
                            val newFile = CLPMStorageUtil.getExternalFile(
                                application,
                                externalFileName
                            )
                            // A failed copy is ignored, so that uri is left out of the result.
                            try {
                                application.contentResolver.openInputStream(uri)?.use { input ->
                                    FileOutputStream(newFile).use { input.copyTo(it) }
                                }
                                cache!!.put(externalFileName, newFile)
                                result.add(newFile.absolutePath)
                            } catch (e: Exception) {

                            }

                        } else {
                            result.add(value.absolutePath)
                        }
                    }
                }
                // Runs onComplete on the main thread once per call, even when the result is empty.
                handler.post {
                    onComplete(result)
                }
            }
        }
    }

}
