package com.common.assistant

import com.business.app.CyApplication
import java.io.File

/**
 * App-wide keys and storage folders. The WeChat app id/secret are placeholders, like the other
 * SDK ids in this tree; put the registered values here.
 */
object KeyConstant {
    private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"
    private const val WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET"

    /** Root folder for the app's own files (app-specific external storage, else internal). */
    @JvmField
    val BASE_DIR: String = baseDir()

    /** Folder for temporary images that can be cleared at any time. */
    @JvmField
    val CACHE_CACHE_DIR: String = BASE_DIR + File.separator + "cache"

    @JvmStatic
    fun getWxAppId(): String = WX_APP_ID

    @JvmStatic
    fun getWxAppSecret(): String = WX_APP_SECRET

    private fun baseDir(): String {
        val app = CyApplication.instance()
        val dir = app.getExternalFilesDir(null) ?: app.filesDir
        return dir.absolutePath
    }
}
