/*
 * Shows a promotional popup described by a PopupBox, which setData must supply before the view is
 * created; if none was set, the dialog dismisses itself at once. The image slot is a
 * LottieAnimationView: addresses ending in ".json" play there as a looping animation, and anything
 * else is loaded into it by Glide. close_mode decides how the user can close the popup. Analytics
 * events fire on show and again while the view is built, labelled from the url's query parameters.
 * Tapping the image opens the url in WebViewActivity and dismisses.
 */
package com.common.dialog

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.business.activity.WebViewActivity
import com.business.app.CyApplication
import com.business.core.event.EventAgent
import com.business.dialog.base.BaseDialogFragment
import com.velvotec.club.R
import com.common.GlideHelper.GlideLoaderHelper
import com.common.model.PopupBox

class RealMockDialog : BaseDialogFragment() {

    private var popupBox: PopupBox? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_realmock_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(Color.parseColor("#80000000"))
        // When popupBox is null, the let branch below dismisses straight away, so no view lookups
        // happen.
        popupBox?.run {
            val lottieAnimationView = view.findViewById<LottieAnimationView>(R.id.image)
            val closeView = view.findViewById<ImageView>(R.id.btn_close)
            val noCloseView = view.findViewById<View>(R.id.dialog_partner_layout)
            if (img.endsWith(".json")) {
                lottieAnimationView.setAnimationFromUrl(img)
                lottieAnimationView.playAnimation()
                lottieAnimationView.repeatCount = LottieDrawable.INFINITE
            } else {
                // Glide is used only while the fragment still has a context; otherwise the image
                // stays empty.
                context?.run {
                    GlideLoaderHelper.getInstance().displayImage(Glide.with(this), img, lottieAnimationView)
                }
            }
            // With close_mode "1" the close button shows and the outer layout is disabled; with
            // "0" the button hides and the outer layout dismisses on tap; with any other value
            // neither is available.
            closeView.visibility = if ("1" == close_mode) View.VISIBLE else {
                View.GONE
            }

            closeView.setOnClickListener {
                dismissAllowingStateLoss()
            }

            noCloseView.isEnabled = "0" == close_mode
            noCloseView.setOnClickListener {
                dismissAllowingStateLoss()
            }

            val uri = Uri.parse(url)
            val source = uri.getQueryParameter("source")
            val course = uri.getQueryParameter("course")
            // A missing, empty or "1" course gives the first title, "4" gives the second, and
            // anything else falls back to the first; for example ?course=4&source=home logs the
            // second title directly followed by "home".
            val title =
                if (TextUtils.isEmpty(course) || course == "1") {
                    "科一"
                } else if (course == "4") {
                    "科四"
                } else {
                    "科一"
                }
            if (!TextUtils.isEmpty(source)) {
                EventAgent.onEvent(CyApplication.instance(), "512_real_exam_vip_home_pop", title + source)
            } else {
                EventAgent.onEvent(CyApplication.instance(), "512_real_exam_vip_home_pop", title + " 弹窗")
            }
            // Dismisses even when url is empty, so the tap always closes the popup.
            lottieAnimationView.setOnClickListener {
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.enter(context, url)
                }
                dismissAllowingStateLoss()
            }
        } ?: let {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Logged on every show call, separately from the event sent in onViewCreated.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        EventAgent.onEvent(CyApplication.instance(), "512_real_exam_vip_home_pop", "真实考场弹框展示")
    }

    /**
     * The value lives only in this field, so a fragment recreated by the system has a null
     * popupBox and closes itself.
     */
    fun setData(popupBox: PopupBox?) {
        this.popupBox = popupBox
    }
}
