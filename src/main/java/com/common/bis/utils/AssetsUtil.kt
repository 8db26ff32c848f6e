/*
 * Reads files bundled in the app's assets through the application's AssetManager. One method
 * returns an asset's whole content as text, and the other checks whether a name is listed directly
 * under an asset folder. Both swallow every exception and fall back to an empty string or false,
 * so a caller cannot tell a missing file from an empty one.
 */
package com.common.bis.utils

import com.business.app.CyApplication
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.JvmStatic

object AssetsUtil {


    @JvmStatic
    fun getStringFromAssetFile(fileName: String): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        var inputStream: InputStream? = null
        try {
            inputStream = CyApplication.instance().assets.open(fileName)
            // Reads 4 KB chunks until read returns -1, then decodes with the platform default
            // charset, which is UTF-8 on Android.
            val buffer = ByteArray(1024 * 4)
            var len = inputStream.read(buffer)
            while (len != -1) {
                byteArrayOutputStream.write(buffer, 0, len)
                len = inputStream.read(buffer)
            }
            val byteArray = byteArrayOutputStream.toByteArray()
            return String(byteArray)
        } catch (e: Exception) {
            // Any failure, including a missing asset, is printed and then falls through to the
            // empty-string return after finally closes the streams.
            e.printStackTrace()
        } finally {
            // Close errors are ignored, since the result has already been built.
            try {
                inputStream?.close()
                byteArrayOutputStream.close()
            } catch (e: IOException) {

            }

        }
        return ""
    }

    /**
     * 判断asset目录下是否存在某个文件存在
     *
     * @param assertPreFix asset目录下的缀路径
     * @param fileName     查找文件名字
     */
    @JvmStatic
    fun isAssertFileExists(assertPreFix: String, fileName: String): Boolean {
        // Only the folder's direct entries are compared, case-sensitively. fileName is trimmed but
        // the listed names are not.
        val mAssetMgr = CyApplication.instance().assets
        try {
            val list = mAssetMgr.list(assertPreFix)
            if (list != null) {
                for (name in list) {
                    if (name == fileName.trim()) {
                        return true
                    }
                }
            }
        } catch (ex: Exception) {
        }

        return false
    }


}
