/*
 * Loads a picture URL as a bitmap with Glide, resizes the target ImageView from the decoded size,
 * then shows the bitmap. For URLs that end in the GIF extension, it instead starts a second,
 * animated GIF load. Both loads skip the memory cache. Nothing happens when the URL is empty or
 * the view or request manager is null.
 */
package com.common.bis.utils

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.business.app.CyApplication

object QuestionSkillImageUtil {
    @JvmStatic
    fun showSkill(
        url: String?,
        imgView: ImageView?,
        requestManager: RequestManager?,
        maxValueDp: Int = 200
    ) {
        if (StringUtils.isEmpty(url) || imgView == null || requestManager == null) {
            return
        }
        requestManager.asBitmap().load(url).skipMemoryCache(true).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap?>?
            ) {
                val lp = imgView.layoutParams
                // Without layout params the view keeps its current size but still gets the image
                // below.
                if (lp != null) {

                    // Width and height are index 0 and 1 of the result of wHNotMoreThenMax. It is
                    // fed twice the bitmap's pixel size and the dp limit converted to pixels, and
                    // the same call runs once for each index.
                    lp.width = ImageWHCaculateUtil.wHNotMoreThenMax(
                        resource.width * 2,
                        resource.height * 2,
                        DensityUtil.dip2px(
                            CyApplication.instance(),
                            maxValueDp
                        )
                    )[0]
                    lp.height = ImageWHCaculateUtil.wHNotMoreThenMax(
                        resource.width * 2,
                        resource.height * 2,
                        DensityUtil.dip2px(
                            CyApplication.instance(),
                            maxValueDp
                        )
                    )[1]
                    imgView.layoutParams = lp
                }
                // Only a lowercase or all-uppercase .gif ending triggers the GIF reload; in that
                // case the decoded bitmap serves only to size the view.
                if (url?.endsWith(".gif") == true || url?.endsWith(".GIF") == true) {
                    requestManager.asGif().load(url).skipMemoryCache(true).into(imgView)
                } else {
                    imgView.setImageBitmap(resource)
                }
            }
        })
    }
}
