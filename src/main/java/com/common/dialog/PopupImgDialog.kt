/*
 * Pops up a single image from a URL, playing it as a Lottie animation when the URL ends in .json
 * and loading it through Glide otherwise. Instances come only from Builder with a URL, and the
 * caller assigns onViewClickListener afterwards. Tapping the close icon just dismisses the dialog,
 * while tapping the image dismisses it and then calls the listener.
 */
package com.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.business.dialog.base.BaseDialogFragment
import com.velvotec.club.R
import com.common.GlideHelper.GlideLoaderHelper

class PopupImgDialog private constructor(val imgUrl: String) : BaseDialogFragment() {

    /**
     * Used by the system to recreate the dialog; the image and listener are not saved, so a
     * recreated dialog is closed.
     */
    constructor() : this("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Read only when the image is tapped, so it can be assigned any time before that; if it is
     * null, a tap just dismisses.
     */
    var onViewClickListener: ViewClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_img_pop_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val closeImg = view.findViewById<ImageView>(R.id.close_view)
        val imageView = view.findViewById<LottieAnimationView>(R.id.image)
        closeImg.setOnClickListener {
            dismissAllowingStateLoss()
        }




        // The check is case-sensitive and ignores query strings, so a URL with parameters after
        // .json takes the Glide path.
        if (imgUrl.endsWith(".json")){
            imageView.setAnimationFromUrl(imgUrl)
            imageView.playAnimation()
        }  else {
            context?.let {
                // LottieAnimationView is an ImageView, so Glide can load a still image into the
                // same view; this step is skipped while no context is attached.
                GlideLoaderHelper.getInstance().displayImage(
                    Glide.with(it),
                    imgUrl,
                    imageView
                )
            }
        }

        imageView.setOnClickListener {
            dismissAllowingStateLoss()
            onViewClickListener?.onClick()
        }
    }

    interface ViewClickListener {
        fun onClick()
    }

    class Builder {
        private var url: String = ""
        fun imgUrl(url: String?): Builder {
            // A null URL is stored the same way as one that was never set.
            this.url = url ?: ""
            return this
        }

        fun build(): PopupImgDialog {
            return PopupImgDialog(url)
        }
    }


}
