package com.velvotec.club.common.download

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.business.core.libs.compat.file.CLFileProviderCompat
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

/**
 * Downloads the app update APK (one download at a time, through FileDownloader) and installs it.
 * A download can move to the background; its completion then installs once the app is in the
 * foreground again.
 */
object ApkDownloadManager {

    private const val APK_FILE_NAME = "ciya_update.apk"

    private var appContext: Context? = null
    private var currentTaskId: Int = 0
    // FileDownloader derives a task's id from its url and path, so a restarted download has the
    // old id; callbacks are matched by the task object instead.
    private var currentTask: BaseDownloadTask? = null
    private var downloadActive = false
    private var listener: DownloadListener? = null
    private var pendingInstallPath: String? = null
    private var resumedActivity: Activity? = null

    interface DownloadListener {
        fun onProgress(progress: Int)
        fun onComplete(filePath: String)
        fun onError(error: String)
    }

    /**
     * Tracks the resumed activity, so a pending install can run as soon as one is in front.
     */
    @JvmStatic
    fun init(context: Context) {
        if (appContext != null) return
        val app = context.applicationContext as? Application ?: return
        appContext = app
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                resumedActivity = activity
                val path = pendingInstallPath
                if (path != null) {
                    pendingInstallPath = null
                    installApk(activity, path)
                }
            }

            override fun onActivityPaused(activity: Activity) {
                if (resumedActivity === activity) resumedActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun getDefaultSavePath(context: Context): String {
        val dir = context.getExternalFilesDir("apk") ?: File(context.filesDir, "apk")
        if (!dir.exists()) dir.mkdirs()
        return File(dir, APK_FILE_NAME).absolutePath
    }

    /**
     * Starts downloading url to savePath. A running download is cancelled first.
     */
    fun startDownload(
        context: Context,
        url: String,
        savePath: String,
        downloadListener: DownloadListener?,
        background: Boolean
    ) {
        if (appContext == null) init(context)
        cancelDownload()
        listener = downloadListener
        downloadActive = true
        File(savePath).delete()
        val newTask = FileDownloader.getImpl().create(url)
        currentTask = newTask
        currentTaskId = newTask
            .setPath(savePath)
            .setForceReDownload(true)
            .setListener(object : FileDownloadListener() {
                override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

                override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    if (task !== currentTask) return
                    if (totalBytes > 0) {
                        listener?.onProgress((soFarBytes * 100L / totalBytes).toInt())
                    }
                }

                override fun completed(task: BaseDownloadTask) {
                    if (task !== currentTask) return
                    downloadActive = false
                    listener?.onProgress(100)
                    listener?.onComplete(task.targetFilePath)
                }

                override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    if (task !== currentTask) return
                    downloadActive = false
                }

                override fun error(task: BaseDownloadTask, e: Throwable?) {
                    if (task !== currentTask) return
                    downloadActive = false
                    listener?.onError(e?.message ?: "下载失败")
                }

                override fun warn(task: BaseDownloadTask) {}
            })
            .start()
    }

    /**
     * The download goes on without a visible dialog; the caller then swaps in a background
     * listener with replaceDownloadListener.
     */
    fun switchToBackground() {
        listener = null
    }

    fun replaceDownloadListener(downloadListener: DownloadListener?) {
        listener = downloadListener
    }

    fun cancelDownload() {
        if (currentTaskId != 0) {
            FileDownloader.getImpl().pause(currentTaskId)
        }
        currentTaskId = 0
        currentTask = null
        downloadActive = false
        listener = null
    }

    @JvmStatic
    fun isUpdateDownloadActive(): Boolean = downloadActive

    /**
     * Installs now when an activity is in front, else when the next one resumes.
     */
    @JvmStatic
    fun requestInstallOnForeground(filePath: String) {
        val activity = resumedActivity
        if (activity != null && !activity.isFinishing) {
            installApk(activity, filePath)
        } else {
            pendingInstallPath = filePath
        }
    }

    fun installApk(activity: Activity, filePath: String) {
        val file = File(filePath)
        if (!file.exists()) return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(
            CLFileProviderCompat.uriFromFile(activity, file),
            "application/vnd.android.package-archive"
        )
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { activity.startActivity(intent) }
    }
}
