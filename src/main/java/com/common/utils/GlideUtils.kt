/*
 * Wraps Glide to load images into views, deliver bitmaps through callbacks, warm caches in advance
 * and clear caches, picking a disk cache strategy by whether the source is a remote http string or
 * a local path, file or resource id. Most view overloads route into the seven-parameter loadImage,
 * which checks the context, builds one request and adds optional rounding and a placeholder.
 * Bitmap loaders report through a callback and pass null on failure. Both batch preload methods
 * share one five-thread pool whose tasks each block on preloadSingleImage, so their counters are
 * atomic and their callbacks arrive on pool threads.
 */
package com.common.utils

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.business.app.CyApplication
import com.business.utils.ActivityUtils
import com.velvotec.club.R
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicInteger

/**
 * Suppresses lint warnings about ignored builder results, such as the values returned by preload()
 * in preloadImage.
 */
@SuppressLint("CheckResult")
object GlideUtils {
    
    // 批量預加載相關常量
    private const val MAX_CONCURRENT_PRELOADS = 5
    /**
     * This single pool is shared by both batch methods, so at most five preloadSingleImage calls
     * block at once across all callers. It is a val in the object and is never recreated.
     */
    private val preloadExecutor: ExecutorService = Executors.newFixedThreadPool(MAX_CONCURRENT_PRELOADS)
    private val preloadSemaphore = Semaphore(MAX_CONCURRENT_PRELOADS)
    
    /**
     * 預載入回調接口
     */
    interface PreloadProgressCallback {
        // Invoked from pool threads, once per URL, with a running count from 1 to total.
        fun onProgress(current: Int, total: Int)
        // Fires once, when the running count reaches total; for an empty list it fires at once on
        // the caller's thread.
        fun onComplete(successCount: Int, failedCount: Int)
        // Receives a short message when the context is null or dead, or when submitting work
        // throws.
        fun onError(error: String)
    }
    /**
     * 判斷路徑是否為本地檔案路徑
     * @param path 圖片路徑
     * @return true 如果是本地儲存檔案路徑
     */
    private fun isLocalFile(path: Any?): Boolean {
        return when (path) {
            is String -> {
                // 非 http 開頭的字串視為本地路徑
                !path.startsWith("http", ignoreCase = true)
            }
            is File -> true
            is Int -> true // 資源 ID
            else -> false
        }
    }
    /**
     * A null view does nothing. A Lottie view with a String path ending in "json" plays that
     * animation from the URL with no Glide involvement. Any other case, including a Lottie view
     * given an image URL, goes through Glide with white_round_bg as the placeholder.
     */
    fun displayImageCompat(mContext: Context?, path: Any?, mImageView: ImageView?) {
        mImageView?.let {
            if (it is LottieAnimationView && path is String) {
                if (path.endsWith("json")) {
                    it.setAnimationFromUrl(path)
                    // INFINITE makes the animation replay without end instead of stopping after
                    // one pass.
                    it.repeatCount = ValueAnimator.INFINITE
                    it.playAnimation()
                    // The return keeps Glide from also loading into the same view.
                    return
                }
            }
            loadImage(mContext, path, mImageView, R.drawable.white_round_bg)
        }
    }

    fun loadImageView(mContext: Context?, path: Any?, mImageView: ImageView?) {
        loadImage(mContext, path, mImageView)
    }


    /**
     * A placeholder id of 0 is skipped by the resourceId > 0 check, so this overload shows no
     * placeholder and decodes at the view's size.
     */
    fun loadImage(mContext: Context?, path: Any?, mImageView: ImageView?) {
        loadImage(mContext, path, mImageView, 0, false)
    }
    /**
     * With original true, the image decodes at its full source size instead of the view's size.
     */
    fun loadImage(mContext: Context?, path: Any?, mImageView: ImageView?,original:Boolean) {
        loadImage(mContext, path, mImageView, 0, original)
    }


    fun loadImage(mContext: Context?, path: Any?, mImageView: ImageView?, resourceId:Int) {
        loadImage(mContext, path, mImageView, resourceId, false)
    }

    /**
     * 通用圖片加載方法
     * @param mContext Context
     * @param path 圖片來源 (可以是 URL、資源 ID、File、本地路徑等)
     * @param mImageView 目標 ImageView
     * @param resourceId 佔位圖資源 ID
     * @param original true：原始大小；false：依目標尺寸
     * @param circle > 0 時使用圓角裁剪，值為圓角半徑
     * @param forceRefresh 是否強制刷新，跳過緩存（僅用於網路圖片）
     */
    fun loadImage(
        mContext: Context?, 
        path: Any?, 
        mImageView: ImageView?, 
        resourceId: Int,
        original: Boolean, 
        circle: Int = 0,
        forceRefresh: Boolean = false
    ) {
        // Any exception while building or starting the request is swallowed, so callers get no
        // error signal.
        try {
            mContext?.let {
                // No load starts when ActivityUtils reports the context dead.
                if (!ActivityUtils.isActivityDead(mContext)) {
                    mImageView?.let {
                        // This builder is used as-is for remote paths. The local branch below
                        // replaces it with a fresh request.
                        var builder: RequestBuilder<Drawable> = Glide.with(mContext).load(path)

                        // 根據路徑類型選擇適當的緩存策略
                        if (isLocalFile(path)) {
                            // 本地檔案使用 RESOURCE 策略（緩存最終圖片資源）
                            builder = Glide.with(mContext).load(path)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            // SIZE_ORIGINAL decodes at the source's full dimensions, which can use
                            // far more memory than the view's size.
                            if (original) {
                                builder = builder.override(Target.SIZE_ORIGINAL)
                            }
                        } else {
                            // forceRefresh is read only in this remote branch, so for local paths
                            // it has no effect.
                            if (forceRefresh) {
                                // 強制刷新時跳過緩存
                                builder = builder.skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                            } else {
                                // 網路圖片使用 ALL 策略（緩存原始資料和處理後圖片）
                                builder = builder.diskCacheStrategy(DiskCacheStrategy.ALL)
                            }
                            
                            if (original) {
                                builder = builder.override(Target.SIZE_ORIGINAL)
                            }
                        }
                        
                        // 應用圓角裁剪
                        if (circle > 0) {
                            // The radius is in pixels. For example, circle = 16 rounds each corner
                            // of the decoded bitmap with a 16 px radius; 0 or a negative value
                            // leaves the image square.
                            builder = builder.transform(RoundedCorners(circle))
                        }
                        
                        // 設置佔位圖
                        if (resourceId > 0) {
                            builder = builder.placeholder(resourceId)
                        }
                        
                        // Glide cancels any earlier request bound to this view before starting
                        // this one, so rapid reloads of one view do not race.
                        builder.into(it)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Gives the bitmap to callBack, or null on load failure. Nothing is called back if the context
     * is null or dead, or if setup throws. CustomTarget() with no size asks for the original
     * dimensions.
     */
    fun loadImage(mContext: Context?, path: Any?, callBack:(Bitmap?) -> Unit) {
        mContext?.let {
            try {
                if (!ActivityUtils.isActivityDead(mContext)) {
                    Glide.with(mContext).asBitmap().load(path)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            callBack(resource)
                        }
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            callBack(null)
                        }
                        // Left empty: nothing here keeps the bitmap, so there is nothing to
                        // release.
                        override fun onLoadCleared(placeholder: Drawable?) {

                        }
                    })
                }
            } catch (e: Exception) {
            }
        }
    }



    /**
     * Cancels the view's pending request and frees its resource. Glide.with(view) ties the call to
     * the view's owning lifecycle.
     */
    fun clear(mImageView: ImageView?) {
        mImageView?.let {
            try {
                Glide.with(mImageView).clear(mImageView)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Uses the application instance, so it needs no Activity. Glide requires disk cache clearing
     * off the main thread, and unlike the other methods this call has no try block.
     */
    fun clear() {
        Glide.get(CyApplication.instance()).clearDiskCache()
    }

    /**
     * Has no dead-activity check; the caller's RequestManager sets the lifecycle. The same
     * resource serves as placeholder and error image, so a failed load leaves it showing.
     */
    fun loadImage(requestManager: RequestManager, path: String, imageView: ImageView, resPlaceholder: Int) {
        try {
            if (isLocalFile(path)) {
                // 本地檔案使用 RESOURCE 策略
                requestManager.load(path)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(resPlaceholder)
                    .error(resPlaceholder)
                    .into(imageView)
            } else {
                // 網路圖片使用 ALL 策略
                requestManager.load(path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(resPlaceholder)
                    .error(resPlaceholder)
                    .into(imageView)
            }
        } catch (e: Exception) {
            // Only exceptions thrown while the request is being set up land here; the placeholder
            // is then set directly.
            imageView.setImageResource(resPlaceholder)
        }
    }

    /**
     * Loads path into Glide's caches without a view, using the same local or remote strategy
     * choice as loadImage, so a later display of the same source can be served from cache.
     */
    fun preloadImage(mContext: Context?, path: Any?) {
        mContext?.let {
            try {
                if (!ActivityUtils.isActivityDead(mContext)) {
                    if (isLocalFile(path)) {
                        // 本地檔案使用 RESOURCE 策略
                        Glide.with(mContext).load(path).diskCacheStrategy(DiskCacheStrategy.RESOURCE).preload()
                    } else {
                        // 網路圖片使用 ALL 策略
                        Glide.with(mContext).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).preload()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
    
    /**
     * 簡化的圓角圖片顯示方法
     * @param mContext Context
     * @param path 圖片來源
     * @param mImageView 目標 ImageView  
     * @param circle 圓角半徑
     */
    fun displayRoundedCornerImage(mContext: Context?, path: Any?, mImageView: ImageView?, circle: Int) {
        // Uses a rounded corner radius with no placeholder, view-sized decoding and normal
        // caching.
        loadImage(mContext, path, mImageView, 0, false, circle, false)
    }
    
    /**
     * 強制刷新圖片加載（跳過所有緩存）
     * @param mContext Context
     * @param path 圖片來源
     * @param mImageView 目標 ImageView
     * @param resourceId 佔位圖資源 ID（可選）
     */
    fun loadImageForceRefresh(mContext: Context?, path: Any?, mImageView: ImageView?, resourceId: Int = 0) {
        // Skips memory and disk caches only for remote paths; local paths still use RESOURCE
        // caching.
        loadImage(mContext, path, mImageView, resourceId, false, 0, true)
    }
    
    /**
     * 清除特定圖片的緩存
     * @param mContext Context
     * @param imageUrl 圖片 URL
     */
    fun clearImageCache(mContext: Context?, imageUrl: String) {
        // Starts a load of imageUrl into a throwaway target and clears that request at once, which
        // cancels it and releases any resource it holds.
        mContext?.let {
            try {
                if (!ActivityUtils.isActivityDead(mContext)) {
                    // 載入該圖片並立即清除其請求
                    Glide.with(mContext).clear(Glide.with(mContext).load(imageUrl).into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        }
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    }))
                }
            } catch (e: Exception) {
            }
        }
    }
    
    /**
     * 為 URL 添加時間戳參數
     * @param originalUrl 原始 URL
     * @return 帶時間戳的 URL
     */
    fun addTimestampToUrl(originalUrl: String): String {
        // Picks "&" if the URL already has a query. For example "a.png" becomes
        // "a.png?_t=<millis>" and "a.png?x=1" becomes "a.png?x=1&_t=<millis>". Each millisecond
        // gives a new string, so Glide sees a new cache key.
        val separator = if (originalUrl.contains("?")) "&" else "?"
        val timestamp = System.currentTimeMillis()
        return "${originalUrl}${separator}_t=${timestamp}"
    }
    
    /**
     * 題目圖片專用加載方法（防快取）
     * @param mContext Context
     * @param imageUrl 圖片 URL
     * @param version 版本標識（可選，用於區分同一題目的不同版本）
     * @param forceRefresh 是否強制刷新
     * @param callBack 回調返回 Bitmap
     */
    fun loadQuestionImage(
        mContext: Context?, 
        imageUrl: String?, 
        version: String? = null,
        forceRefresh: Boolean = false,
        callBack: (Bitmap?) -> Unit
    ) {
        try {
            // A null or empty URL gets callBack(null) synchronously, without touching Glide.
            if (imageUrl.isNullOrEmpty()) {
                callBack(null)
                return
            }
            
            mContext?.let {
                if (!ActivityUtils.isActivityDead(mContext)) {
                    // The string loaded is also Glide's cache key. forceRefresh takes priority
                    // over version. For example "q.png" with version "3" becomes "q.png?v=3", so a
                    // new version misses the cache while the same version reuses it.
                    var urlToLoad = imageUrl
                    
                    // 強制刷新時添加時間戳參數
                    if (forceRefresh) {
                        urlToLoad = addTimestampToUrl(imageUrl)
                    } else if (!version.isNullOrEmpty()) {
                        // 使用版本號作為 URL 參數來確保不同版本不會使用緩存
                        val separator = if (imageUrl.contains("?")) "&" else "?"
                        urlToLoad = "${imageUrl}${separator}v=${version}"
                    }
                    
                    var builder = Glide.with(mContext).asBitmap().load(urlToLoad)
                    
                    // Skipping caches here goes with the timestamped URL, so neither an older
                    // cached copy nor this fresh one is reused.
                    if (forceRefresh) {
                        // 強制刷新：跳過所有緩存
                        builder = builder.skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    } else {
                        // 正常加載：本地緩存但使用版本控制確保更新
                        builder = builder.diskCacheStrategy(DiskCacheStrategy.ALL)
                    }
                    
                    // CustomTarget() with no size decodes at the original dimensions.
                    builder.into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            callBack(resource)
                        }
                        
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            callBack(null)
                        }
                        
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
                } else {
                    // Each early exit, whether dead context, null context or thrown exception,
                    // calls callBack(null), so the caller is not left waiting in those cases.
                    callBack(null)
                }
            } ?: run {
                // Runs only when mContext is null, because the let block's last expression is
                // never null.
                callBack(null)
            }
        } catch (exception: Exception) {
            callBack(null)
        }
    }
    
    /**
     * 清除整個應用的 Glide 快取
     * @param mContext Context
     */
    fun clearQuestionImageCache(mContext: Context?) {
        // Clears all of Glide's caches, not only question images. Disk clearing needs a background
        // thread, so it runs on a new raw thread. clearMemory runs on the calling thread, which
        // Glide requires to be the main thread; if it is not, the exception is swallowed.
        mContext?.let {
            try {
                if (!ActivityUtils.isActivityDead(it)) {
                    // 清除磁碟快取需要在背景執行緒
                    Thread {
                        try {
                            Glide.get(it).clearDiskCache()
                        } catch (e: Exception) {
                        }
                    }.start()
                    
                    // 清除記憶體快取
                    Glide.get(it).clearMemory()
                }
            } catch (exception: Exception) {
            }
        }
    }
    
    /**
     * 批量預載入圖片（以信號量控制並發數）
     * @param mContext Context
     * @param imageUrls 圖片URL列表
     * @param callback 進度回調（可選）
     * @param maxConcurrent 最大並發數（預設5）
     */
    fun batchPreloadImages(
        mContext: Context?, 
        imageUrls: List<String>, 
        callback: PreloadProgressCallback? = null,
        maxConcurrent: Int = MAX_CONCURRENT_PRELOADS
    ) {
        try {
            mContext?.let { context ->
                if (!ActivityUtils.isActivityDead(context)) {
                    // An empty list reports onComplete(0, 0) synchronously on the caller's thread
                    // and schedules nothing.
                    if (imageUrls.isEmpty()) {
                        callback?.onComplete(0, 0)
                        return
                    }
                    
                    // These counters are shared by all tasks of this call, and each task updates
                    // them from its own pool thread.
                    val totalCount = imageUrls.size
                    val successCount = AtomicInteger(0)
                    val failedCount = AtomicInteger(0)
                    val currentProgress = AtomicInteger(0)
                    
                    // 建立信號量來控制並發數
                    val semaphore = Semaphore(maxConcurrent)
                    
                    // One task is queued per URL, and the method returns before any loading
                    // finishes.
                    imageUrls.forEach { imageUrl ->
                        preloadExecutor.execute {
                            try {
                                // A task that cannot get a permit holds a pool thread while it
                                // waits.
                                semaphore.acquire()
                                
                                // The context is checked again per task, so URLs still queued when
                                // the activity dies are counted as failures without loading.
                                if (!ActivityUtils.isActivityDead(context)) {
                                    // 執行預載入
                                    val success = preloadSingleImage(context, imageUrl)
                                    
                                    if (success) {
                                        successCount.incrementAndGet()
                                    } else {
                                        failedCount.incrementAndGet()
                                    }
                                    
                                    // 更新進度
                                    val current = currentProgress.incrementAndGet()
                                    // Success or failure is counted before the progress counter
                                    // moves, so the task that sees current == total also sees
                                    // every earlier result.
                                    callback?.onProgress(current, totalCount)
                                    
                                    // 檢查是否完成
                                    if (current == totalCount) {
                                        callback?.onComplete(successCount.get(), failedCount.get())
                                    }
                                } else {
                                    failedCount.incrementAndGet()
                                    val current = currentProgress.incrementAndGet()
                                    callback?.onProgress(current, totalCount)
                                    if (current == totalCount) {
                                        callback?.onComplete(successCount.get(), failedCount.get())
                                    }
                                }
                            } catch (e: Exception) {
                                failedCount.incrementAndGet()
                                val current = currentProgress.incrementAndGet()
                                callback?.onProgress(current, totalCount)
                                
                                if (current == totalCount) {
                                    callback?.onComplete(successCount.get(), failedCount.get())
                                }
                            } finally {
                                semaphore.release()
                            }
                        }
                    }
                } else {
                    // Reported synchronously on the caller's thread.
                    callback?.onError("Context is dead")
                }
            } ?: run {
                callback?.onError("Context is null")
            }
        } catch (exception: Exception) {
            // Also reached when the pool has been shut down, because execute then throws.
            callback?.onError("Batch preload failed: ${exception.message}")
        }
    }
    
    /**
     * 預載入單張圖片（內部方法）
     */
    private fun preloadSingleImage(context: Context, imageUrl: String): Boolean {
        // submit() starts a request at the original size and returns a future. get() blocks until
        // the decode finishes and throws if the load fails, which maps to false. Glide forbids
        // blocking get() on the main thread; the only callers here run on pool threads.
        return try {
            val target = if (isLocalFile(imageUrl)) {
                Glide.with(context)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .submit()
            } else {
                Glide.with(context)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .submit()
            }
            target.get()
            // Clearing the finished future frees the decoded resource; the copy written to the
            // disk cache stays for later loads.
            Glide.with(context).clear(target)
            true
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * 分批預載入圖片，每批完成後延遲再處理下一批
     * @param mContext Context
     * @param imageUrls 所有圖片URL列表
     * @param batchSize 批次大小（預設50）
     * @param delayBetweenBatches 批次間延遲（毫秒，預設1000ms）
     * @param callback 進度回調
     */
    fun batchPreloadImagesWithBatching(
        mContext: Context?,
        imageUrls: List<String>,
        batchSize: Int = 50,
        delayBetweenBatches: Long = 1000,
        callback: PreloadProgressCallback? = null
    ) {
        try {
            mContext?.let { context ->
                if (!ActivityUtils.isActivityDead(context)) {
                    if (imageUrls.isEmpty()) {
                        callback?.onComplete(0, 0)
                        return
                    }
                    
                    val totalCount = imageUrls.size
                    val successCount = AtomicInteger(0)
                    val failedCount = AtomicInteger(0)
                    val currentProgress = AtomicInteger(0)
                    
                    // 分批處理
                    val batches = imageUrls.chunked(batchSize)
                    // Captured by the local function below. It is moved forward only by the task
                    // that finishes the last URL of the current batch.
                    var currentBatch = 0

                    // 處理目前批次，全部完成時回報結果
                    fun processNextBatch() {
                        // Reached after the last batch's final task calls back in, so onComplete
                        // runs on that pool thread.
                        if (currentBatch >= batches.size) {
                            callback?.onComplete(successCount.get(), failedCount.get())
                            return
                        }

                        val batch = batches[currentBatch]
                        val batchSuccessCount = AtomicInteger(0)
                        val batchFailedCount = AtomicInteger(0)
                        val batchProgress = AtomicInteger(0)
                        
                        // Unlike batchPreloadImages, there is no semaphore and no per-task context
                        // check; pool size alone bounds concurrency.
                        batch.forEach { imageUrl ->
                            preloadExecutor.execute {
                                try {
                                    val success = preloadSingleImage(context, imageUrl)
                                    
                                    if (success) {
                                        successCount.incrementAndGet()
                                        batchSuccessCount.incrementAndGet()
                                    } else {
                                        failedCount.incrementAndGet()
                                        batchFailedCount.incrementAndGet()
                                    }
                                    
                                    val totalProgress = currentProgress.incrementAndGet()
                                    callback?.onProgress(totalProgress, totalCount)
                                    
                                    // 批次完成後延遲，再處理下一批
                                    if (batchProgress.incrementAndGet() == batch.size) {
                                        currentBatch++
                                        Thread.sleep(delayBetweenBatches)
                                        processNextBatch()
                                    }
                                } catch (e: Exception) {
                                    failedCount.incrementAndGet()
                                    batchFailedCount.incrementAndGet()
                                    
                                    val totalProgress = currentProgress.incrementAndGet()
                                    callback?.onProgress(totalProgress, totalCount)
                                    
                                    if (batchProgress.incrementAndGet() == batch.size) {
                                        currentBatch++
                                        Thread.sleep(delayBetweenBatches)
                                        processNextBatch()
                                    }
                                }
                            }
                        }
                    }

                    // Queues only the first batch from the caller's thread and returns at once.
                    processNextBatch()
                } else {
                    callback?.onError("Context is dead")
                }
            } ?: run {
                callback?.onError("Context is null")
            }
        } catch (exception: Exception) {
            callback?.onError("Batch preload with batching failed: ${exception.message}")
        }
    }
    

    
    /**
     * 停止所有預載入任務（用於清理資源）
     */
    fun stopAllPreloadTasks() {
        try {
            // Interrupts running tasks and drops queued ones, so dropped URLs never report
            // progress. The pool cannot be restarted, and later batch calls fail on execute.
            preloadExecutor.shutdownNow()
        } catch (e: Exception) {
        }
    }

}
