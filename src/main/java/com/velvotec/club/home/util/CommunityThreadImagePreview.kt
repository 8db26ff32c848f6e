package com.velvotec.club.home.util

import android.app.Activity
import android.content.Context
import android.view.View
import com.common.bis.activity.base.ForumShowPhotoActivity
import com.common.model.forum.ImageModel

/**
 * Opens the full-screen photo viewer for a thread's or reply's images, starting at the tapped one.
 */
object CommunityThreadImagePreview {

    fun show(activity: Activity, urls: List<String>?, index: Int) {
        open(activity, urls, index)
    }

    /**
     * Uses the view's context, which inside a list is the hosting activity.
     */
    fun showFromView(view: View, urls: List<String>, index: Int) {
        open(view.context, urls, index)
    }

    private fun open(context: Context, urls: List<String>?, index: Int) {
        val images = ArrayList<ImageModel>()
        urls.orEmpty().filter { it.isNotBlank() }.forEach { url ->
            images.add(ImageModel().apply { setUrl(url) })
        }
        // An empty list opens nothing; an index out of range starts at the nearest image.
        if (images.isEmpty()) return
        ForumShowPhotoActivity.enter(context, images, index.coerceIn(0, images.lastIndex))
    }
}
