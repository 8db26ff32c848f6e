/*
 * Shows one image whose URL is passed through the fragment arguments. The dialog can be cancelled
 * by an outside touch and closes when either the image or the root view is tapped.
 */
package com.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.business.dialog.base.BaseDialogFragment
import com.velvotec.club.R
import com.common.GlideHelper.GlideLoaderHelper

/**
 *
 * 升级3d轻特权弹窗
 */
class VipUpdate3dLightDialog: BaseDialogFragment() {

    companion object{
        private const val PIC_URL : String = "picUrl"

        /**
         * The URL goes into arguments rather than a field, so it survives the fragment being
         * recreated from saved state.
         */
        fun newInstance(url : String) : VipUpdate3dLightDialog{
            return VipUpdate3dLightDialog().apply {
                val bundle = Bundle()
                bundle.putString(PIC_URL, url)
                arguments = bundle
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // This is set in onStart, when the dialog already exists, so the outside-touch setting
        // applies to the live dialog.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_vip_update_3dlight_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ivPic = view.findViewById<View>(R.id.iv_pic) as ImageView


        // A missing, empty or blank URL skips loading and leaves the ImageView as the layout
        // defines it. No request is made either while the fragment has no context.
        arguments?.getString(PIC_URL)?.takeIf { it.isNotBlank() }?.let {
            context?.let { fragmentContext ->
                GlideLoaderHelper.getInstance().displayImage(Glide.with(fragmentContext), it, ivPic)
            }
        }

        ivPic.setOnClickListener{
            dismissAllowingStateLoss()
        }

        // Tapping the root view around the image also closes the dialog, matching the image's own
        // click.
        view.setOnClickListener {
            dismissAllowingStateLoss()
        }

    }

}
