/*
 * Loads remote images with Glide into an ImageView. Each loader first fetches a bitmap to size the
 * view, then shows that bitmap, or reloads the URL as an animated image when it ends in .gif. The
 * loaders share this flow and differ in which Context drives Glide and in whether an error
 * resource is shown. Each request skips the memory cache, so a repeated URL is decoded again
 * rather than served from memory. A separate helper builds a disk cache path under the app cache
 * directory.
 */
package com.common.bis.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.business.app.CyApplication
import kotlin.jvm.JvmStatic

object ImageLoadUtil {


    @JvmStatic
    fun loadImage(url: String, imageView: ImageView, activity: Activity) {
        // An empty URL does nothing and leaves whatever the view already shows.
        if (url.isNotEmpty()) {
            // The application context ties the request to the app's lifetime, not to the
            // activity's.
            Glide.with(activity.applicationContext)
                .asBitmap().load(url)
                .skipMemoryCache(true)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val width = resource.width
                        val height = resource.height
                        // size the view to half the bitmap's pixel size in dp
                        val layoutParams = imageView.layoutParams
                        layoutParams.width = DensityUtil.dip2px(activity, width / 2)
                        layoutParams.height = DensityUtil.dip2px(activity, height / 2)
                        // Reassigning layoutParams requests a new layout; invalidate only redraws.
                        imageView.layoutParams = layoutParams
                        imageView.invalidate()
                        // Only the exact .gif or .GIF suffixes count. A mixed-case extension, or a
                        // query string after it, takes the static bitmap path.
                        if (!url.endsWith(".gif") && !url.endsWith(".GIF")) {
                            imageView.setImageBitmap(resource)
                        } else {
                            // A second request without asBitmap lets Glide decode the GIF as an
                            // animated drawable. The first bitmap served only for sizing.
                            Glide.with(activity.applicationContext)
                                .load(url)
                                .skipMemoryCache(true)
                                .into(imageView)
                        }
                    }
                })
        }
    }

    /**
     * Unlike the Activity version, the first request and the sizing use the application instance.
     * Only the GIF reload uses the fragment's context, falling back to the app context when the
     * fragment has none.
     */
    @JvmStatic
    fun loadImage(url: String, imageView: ImageView, fragment: Fragment) {
        if (url.isNotEmpty()) {
            Glide.with(CyApplication.instance())
                .asBitmap().load(url)
                .skipMemoryCache(true)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val width = resource.width
                        val height = resource.height
                        // The view must already have layoutParams, for example from being inflated
                        // from a layout. If it has none, assigning width throws
                        // NullPointerException.
                        val layoutParams = imageView.layoutParams
                        layoutParams.width = DensityUtil.dip2px(CyApplication.instance(), width / 2)
                        layoutParams.height = DensityUtil.dip2px(CyApplication.instance(), height / 2)
                        imageView.layoutParams = layoutParams
                        imageView.invalidate()
                        if (!url.endsWith(".gif") && !url.endsWith(".GIF")) {
                            imageView.setImageBitmap(resource)
                        } else {
                            Glide.with(fragment.context ?: CyApplication.getAppContext())
                                .load(url)
                                .skipMemoryCache(true)
                                .into(imageView)
                        }
                    }
                })
        }
    }


    @JvmStatic
    fun loadImage(url: String, error: Int, imageView: ImageView, fragment: Fragment) {
        if (url.isNotEmpty()) {
            // Here the whole request uses the fragment's context when it has one. error(error)
            // supplies the drawable that onLoadFailed receives.
            Glide.with(fragment.context?:CyApplication.getAppContext())
                .asBitmap()
                .load(url)
                .skipMemoryCache(true)
                .error(error)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // On failure the error drawable is shown without resizing the view.
                        imageView.setImageDrawable(errorDrawable)
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val width = resource.width
                        val height = resource.height
                        val layoutParams = imageView.layoutParams
                        layoutParams.width = DensityUtil.dip2px(CyApplication.instance(), width / 2)
                        layoutParams.height = DensityUtil.dip2px(CyApplication.instance(), height / 2)
                        imageView.layoutParams = layoutParams
                        imageView.invalidate()
                        if (!url.endsWith(".gif") && !url.endsWith(".GIF")) {
                            imageView.setImageBitmap(resource)
                        } else {
                            Glide.with(fragment.context ?: CyApplication.getAppContext())
                                .load(url)
                                .skipMemoryCache(true)
                                .into(imageView)
                        }
                    }
                })
        }
    }

    @JvmStatic
    fun getStorageDirectory(context: Context?): String {
        return StringBuilder().apply {
            append(context?.cacheDir?.path ?: CyApplication.instance().cacheDir.path)
            append("/questionImagesCache/glideDisk")
        }.toString()
    }


}
