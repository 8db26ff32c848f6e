/*
 * Keeps copied files under a total size limit counted in kilobytes, and deletes a file from disk
 * whenever its entry leaves the cache.
 */
package com.business.core.libs.photomaster.util

import android.app.Application
import android.util.LruCache
import java.io.File
import java.io.FileFilter

/**
 * Disk Lru Cache
 */
class CLPMDiskLruCache(
    private val application: Application
) : LruCache<String, File>(50 * 1024/* 50MB */) {

    init {
        /* Init Disk Cache */
        CLPMStorageUtil.getExternalDir(application).listFiles(FileFilter {
            it.isFile
        })?.forEach {
            put(it.name, it)
        }
    }

    /**
     * Rounds down to whole kilobytes: a 1500-byte file counts as 1, and a file under 1024 bytes
     * counts as 0.
     */
    override fun sizeOf(key: String, value: File): Int {
        return (value.length() / 1024).toInt()
    }

    override fun entryRemoved(
        evicted: Boolean,
        key: String,
        oldValue: File,
        newValue: File?
    ) {
        oldValue.apply {
            delete()
        }
    }

}
