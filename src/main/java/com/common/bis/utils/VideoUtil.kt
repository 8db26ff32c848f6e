/*
 * Shows a frame of a video as a thumbnail in an ImageView. For remote videos, a ThreadPool task
 * first tries a JPEG cache on disk, keyed by the MD5 of the URL. On a miss it falls back to
 * MediaMetadataRetriever, which also writes the new frame to that cache, and it posts the result
 * to the main thread. Local paths skip all of this and go through ImageLoader. The cache directory
 * is resolved once, lazily, in CACHE_PATH.
 */
package com.common.bis.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.business.app.CyApplication
import com.business.core.libs.imagetools.ImageConfig
import com.business.core.libs.imagetools.ImageLoader
import com.business.utils.E
import com.common.bis.agent.ThreadPool
import com.common.utils.FileFixedUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Description ：获取视频第一帧
 */
object VideoUtil {

    /**
     * Views may only be touched on the main thread, so bitmaps produced on the pool thread are
     * posted through this handler.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    class LocalCacheUtils {
        companion object {
            /**
             * 从本地获取bitmap
             */
            fun getBitmapFromLocal(url: String): Bitmap? {
                try {
                    // 以url的md5作为文件名
                    val fileName = MD5Utils.md5(url)
                    val file = File(CACHE_PATH, fileName)

                    // A missing cache file throws FileNotFoundException, which is caught below, so
                    // a cache miss returns null; a file that cannot be decoded also gives null
                    // from decodeStream.
                    return FileInputStream(file).use { BitmapFactory.decodeStream(it) }
                } catch (e: Exception) {
                    e.printStackTrace()

                }
                return null
            }

            /**
             * 把bitmap缓存到本地
             */
            fun setBitmapToLocal(url: String, bitmap: Bitmap) {
                try {
                    // 以url的md5作为文件名
                    val fileName = MD5Utils.md5(url)
                    val file = File(CACHE_PATH, fileName)
                    val parentFile = file.parentFile

                    if (!parentFile.exists()) {
                        parentFile.mkdirs()
                    }
                    // Passes a 200 MiB limit (200 × 1024 × 1024 = 209715200 bytes) for the cache
                    // directory before each write.
                    FileUtils.controlFileSize(parentFile,200L * 1024 * 1024)
                    // Write errors are printed and dropped, so a failed cache write does not stop
                    // the caller from showing the bitmap.
                    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            fun getBitmapFromStorage(path: String, imageView: ImageView) {
                ImageLoader.displayImage(
                    imageView.context,
                    ImageConfig.Builder()
                        .url(path)
                        .into(imageView)
                        .placeholder(
                            ColorDrawable(0xFFE9E9E9.toInt())
                        )//占位图
                        .build()
                )
            }
        }
    }

    class NetCacheUtils {
        companion object {
            fun getBitmapFromNet(url: String): Bitmap? {
                val retriever = MediaMetadataRetriever()
                var bitmap: Bitmap? = null
                try {
                    // Uses the header-map overload of setDataSource, which accepts a network URL;
                    // the empty map sends no extra headers.
                    retriever.setDataSource(url, HashMap<String, String>())
                    //获得第一帧图片
                    bitmap = retriever.frameAtTime
                    if (bitmap != null) {
                        LocalCacheUtils.setBitmapToLocal(url, bitmap)
                    }
                } catch (ex: IllegalArgumentException) {
                    // Only IllegalArgumentException becomes null here; other exceptions propagate
                    // to the caller, while finally still releases the retriever.
                    return null
                } finally {
                    retriever.release()
                }
                return bitmap
            }
        }
    }


    /**
     * Description ：缓存路径
     */
    val CACHE_PATH: String by lazy {
        try {
            // externalCacheDir is null when shared storage is unavailable; the !! then throws and
            // the catch falls back to the directory from FileFixedUtils.getFile().
            CyApplication.instance().externalCacheDir!!.path + "/videoFirstBitmap"
        }catch (e: Exception){
            FileFixedUtils.getFile().absolutePath + "/videoFirstBitmap"
        }

    }

    /**
     * 获取网络视频第一帧图片
     */
    @JvmStatic
    @JvmOverloads
    fun getNetVideoBitmap(
        url: String = "",
        imageView: ImageView? = null,
        placeHolder: Int = 0
    ) {
        if (url.isEmpty()) {
            return
        }
        if (imageView != null) {
            // The placeholder is shown at once on the calling thread; an id of 0 or less leaves
            // the current image.
            if (placeHolder > 0) {
                imageView.setImageResource(placeHolder)
            }
            ThreadPool.getInstance().execute {
                try {
                    // Runs on the pool thread because both the disk read and the retriever call
                    // block.
                    var bitmap = LocalCacheUtils.getBitmapFromLocal(url)
                    if (bitmap == null) {
                        bitmap = NetCacheUtils.getBitmapFromNet(url)
                    }
                    // A null bitmap posts nothing, so the placeholder stays; any exception from
                    // the cache or the retriever is caught just below.
                    bitmap?.let { loadedBitmap ->
                        mainHandler.post { imageView.setImageBitmap(loadedBitmap) }
                    }
                } catch (e: Exception) {
                    E.e(e.message)
                }
            }
        }
    }

    /**
     * 获取本地视频第一帧图片
     */
    @JvmStatic
    @JvmOverloads
    fun getLocalVideoBitmap(
        path: String = "",
        imageView: ImageView? = null,
        placeHolder: Int = 0
    ) {
        if (path.isEmpty()) {
            return
        }
        if (imageView != null) {
            if (placeHolder > 0) {
                imageView.setImageResource(placeHolder)
            }
            // Unlike the network path, no frame extraction or disk cache is used here; the path is
            // handed to ImageLoader with a solid colour placeholder.
            LocalCacheUtils.getBitmapFromStorage(path, imageView)
        }
    }

}
