package com.business.core.libs.tools.share.utils

import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * Where the share module keeps its temporary pictures: the app's external cache directory, or
 * the internal cache directory when no external storage is mounted.
 */
object CLShareStorageUtils {

    val cacheDirectory: File
        @JvmName("cacheDirectoryFile")
        get() {
            val app = Utils.getApp()
            return app.externalCacheDir ?: app.cacheDir
        }

    @JvmStatic
    fun getCacheDirectory(): File = cacheDirectory
}
