/*
 * Serves the "data" host with one action that saves an image. It downloads an http or https image
 * on a new thread and writes it as a .jpg into the directory from CLWebViewUtils.albumDir. It then
 * adds the file to MediaStore, runs a media scan and replies. A failure before or during the
 * download reports result -1 through the same callback message.
 */
package com.business.core.libs.webview.jsbridge.action

import android.net.Uri
import android.provider.MediaStore
import com.business.core.libs.clutils.utils.AndroidUtils
import com.business.core.libs.clutils.utils.IOUtils
import com.business.core.libs.webview.CLWebViewCallbackMsg
import com.business.core.libs.webview.CLWebViewUtils
import com.business.core.libs.webview.jsbridge.annotation.JSAction
import com.business.core.libs.webview.jsbridge.annotation.JSCallBack
import com.business.core.libs.webview.jsbridge.annotation.JSHost
import com.business.core.libs.webview.jsbridge.annotation.JSQuery
import com.business.core.libs.webview.jsbridge.base.CLJSBaseAction
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit

@JSHost(action = "data")
class JSDataAction : CLJSBaseAction() {
    /**
     * 保存图片到相册
     */
    @JSAction(model = "savePic")
    fun savePic(
        @JSQuery(query = "pic") pic: String?,
        @JSCallBack callbackMsg: CLWebViewCallbackMsg
    ) {
        try {
            // A null or malformed pic makes URL() throw, which the outer catch turns into result
            // -1.
            val url = URL(pic)
            if (url.protocol != "http" && url.protocol != "https") {
                // Thrown only to reach the catch below, so non-web schemes get the same -1 as a
                // malformed URL.
                throw IllegalArgumentException()
            }
            val urlConnection = url.openConnection()
            val timeOfMills = TimeUnit.SECONDS.toMillis(30)
            urlConnection.readTimeout = timeOfMills.toInt()
            object : Thread() {
                override fun run() {
                    try {
                        val parentFile = CLWebViewUtils.albumDir(mContext)
                        val fileInputStream = urlConnection.inputStream
                        val destFile =
                            File(parentFile, System.currentTimeMillis().toString() + ".jpg")
                        try {
                            IOUtils.writeStream(destFile, fileInputStream)
                        } finally {
                            // The stream is closed whether or not the write succeeds; an exception
                            // from the write still reaches the catch below.
                            IOUtils.closeQuietly(fileInputStream)
                        }
                        // Adds the saved file to the system image store under its file name, with
                        // no description.
                        MediaStore.Images.Media.insertImage(
                            mContext.contentResolver,
                            destFile.absolutePath,
                            destFile.name,
                            null
                        )
                        AndroidUtils.mediaScan(mContext, Uri.fromFile(destFile))
                        callBack(callbackMsg)
                    } catch (e: Exception) {
                        callbackMsg.result = -1
                        callBack(callbackMsg)
                    }
                }
            }.start()
        } catch (e: Exception) {
            callbackMsg.result = -1
            callBack(callbackMsg)
        }
    }
}
