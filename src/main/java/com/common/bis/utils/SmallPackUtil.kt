/*
 * Prepares local resources for question practice. init marks the question image storage directory
 * with a .nomedia file and then runs the download hooks in order. doSomethingBeforePractice reruns
 * the material hook when it is given a non-null context. getMaterialFile builds material paths
 * inside the same storage root.
 */
package com.common.bis.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import java.io.File

object SmallPackUtil {

    @JvmStatic
    fun init(context: AppCompatActivity) {
        hideQuestionImgs()
        downLoadLightVoiceResource(context,false)
        downLoadGif(context)
        downMaterialDir(context)
    }

    private fun hideQuestionImgs() {
        val baseFilePath = ImageLoadUtil.getStorageDirectory(null) + "/"
        val file = File(baseFilePath)
        if (file.exists()) {
            // A .nomedia file makes Android's media scanner skip the directory, keeping these
            // images out of gallery apps. Nothing is created if the directory does not exist yet.
            val noMedia = File(file.absolutePath, ".nomedia")
            if (!noMedia.exists()) {
                noMedia.createNewFile()
            }
        }
    }

    @JvmStatic
    fun downLoadLightVoiceResource(context: AppCompatActivity, showDialog: Boolean) {
    }

    @JvmStatic
    fun downLoadGif(context: AppCompatActivity) {
    }

    @JvmStatic
    fun doSomethingBeforePractice(context: AppCompatActivity?, subject: Int) {
        // 刷题之前需要做的动作
        if (null != context) {
            downMaterialDir(context)
        }
    }

    @JvmStatic
    fun downMaterialDir(context: Context) {
    }

    @JvmStatic
    fun getMaterialFile(context: Context?, name: String): File? {
        // Always returns a File object, whether or not it exists. name is appended directly after
        // "a", so "x.png" gives <storage>/question/ax.png.
        return File(ImageLoadUtil.getStorageDirectory(context) + "/question/a" + name)
    }
}
