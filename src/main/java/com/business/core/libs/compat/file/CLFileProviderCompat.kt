/*
 * Turns a File into a content URI through FileProvider and attaches it to an Intent;
 * setIntentDateAndType calls uriFromFile, sets the MIME type and always grants read access, adding
 * write access only when isWritable is true.
 */
package com.business.core.libs.compat.file

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * 全路径文件管理
 */
object CLFileProviderCompat {

    /**
     * 全路径文件管理
     */
    fun uriFromFile(context: Context, file: File): Uri {
        // The authority is the app package name plus a fixed suffix; FileProvider throws
        // IllegalArgumentException when the file lies outside the paths configured for that
        // authority.
        return FileProvider.getUriForFile(
            context, context.packageName + ".compat.rootFileProvider", file
        )!!
    }

    /**
     * 管理intent的Date和Type
     */
    fun setIntentDateAndType(
        context: Context, file: File, intent: Intent, type: String, isWritable: Boolean = false
    ) {
        intent.setDataAndType(uriFromFile(context, file), type)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (isWritable) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
    }
}
