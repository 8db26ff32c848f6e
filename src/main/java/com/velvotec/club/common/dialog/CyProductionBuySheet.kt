/*
 * Shows a purchase sheet for one artwork and reports the user's choice back to the caller.
 * newInstance stores the item in the fragment arguments, and onCreate reads it back. initViews
 * then fills in the title, price and button label according to the item's charge method, and wires
 * the two payment rows. Those rows share selectedPayMethod with updatePayMethodUI, which redraws
 * both checkboxes. Confirming passes the item and the chosen method to onConfirmClickListener, and
 * onStart locks the sheet fully expanded.
 */
package com.velvotec.club.common.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.velvotec.club.R
import com.velvotec.club.common.utils.ArtworkPriceUtil
import com.velvotec.club.common.views.CyCustomButton
import com.velvotec.club.home.fragment.artwork.model.UserArtworkModel
import com.velvotec.club.subscribe.support.views.CyPriceView
import com.common.bis.widget.roundimg.RoundedImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CyProductionBuySheet : BottomSheetDialogFragment() {

    companion object {
        private const val ARG_ITEM = "item"

        private const val PAY_WECHAT = 0
        private const val PAY_ALIPAY = 1

        /**
         * The item travels in the argument Bundle rather than a constructor, so the fragment can
         * be recreated by the system with the same item.
         */
        fun newInstance(item: UserArtworkModel): CyProductionBuySheet {
            return CyProductionBuySheet().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_ITEM, item)
                }
            }
        }
    }

    /**
     * Receives the item and the payment constant, 0 for WeChat or 1 for Alipay. The listener is
     * held only in memory, so the caller must set it on the shown instance; while it is null,
     * confirming does nothing.
     */
    var onConfirmClickListener: ((UserArtworkModel, Int) -> Unit)? = null

    private var selectedPayMethod: Int = PAY_WECHAT
    /**
     * This stays null when no arguments were given; the views then keep their layout defaults and
     * the confirm button has no effect.
     */
    private var item: UserArtworkModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            item = it.getParcelable(ARG_ITEM)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_production_action, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    private fun initViews(view: View) {
        val closeView = view.findViewById<ImageView>(R.id.iv_add_rights_close)
        val descView = view.findViewById<TextView>(R.id.tv_add_rights_desc)
        val artworkImage = view.findViewById<RoundedImageView>(R.id.iv_user_artwork_image)
        val titleView = view.findViewById<TextView>(R.id.tv_user_artwork_title)
        val priceView = view.findViewById<CyPriceView>(R.id.tv_user_artwork_price)
        val tipView = view.findViewById<TextView>(R.id.buy_tip_tv)
        val button = view.findViewById<CyCustomButton>(R.id.confirm_btn)

        val wxLayout = view.findViewById<LinearLayout>(R.id.wx_pay_layout)
        val wxCheckbox = view.findViewById<ImageView>(R.id.wx_checkbox)
        val aliLayout = view.findViewById<LinearLayout>(R.id.ali_pay_layout)
        val aliCheckbox = view.findViewById<ImageView>(R.id.ali_checkbox)

        item?.let {
            titleView.text = it.title

            val priceText = ArtworkPriceUtil.displayPriceText(it)
            priceView.setPriceText(priceText)

            // With a priceText of 9.9, charge method 0 shows a monthly suffix, the label 支付 ¥9.9/月
            // and the tip. Method 1 shows 支付 ¥9.9 with no suffix or tip. Any other value is
            // treated as free, although the price view still shows priceText.
            when (it.chargeMethod) {
                0 -> {
                    priceView.setPriceSuffix("/月")
                    priceView.setPriceSuffixVisible(true)
                    button.setTitle("支付 ¥$priceText/月")
                    tipView.visibility = View.VISIBLE
                }
                1 -> {
                    priceView.setPriceSuffixVisible(false)
                    button.setTitle("支付 ¥$priceText")
                    tipView.visibility = View.GONE
                }
                else -> {
                    priceView.setPriceSuffixVisible(false)
                    button.setTitle("免费解锁")
                    tipView.visibility = View.GONE
                }
            }

            // Glide is skipped for a null or empty URL, so the image keeps whatever the layout
            // defines; the placeholder applies only to an actual load.
            if (!it.coverUrl.isNullOrEmpty()) {
                Glide.with(artworkImage.context)
                    .load(it.coverUrl)
                    .placeholder(R.drawable.generic_avatar_default)
                    .error(R.drawable.generic_avatar_default)
                    .into(artworkImage)
            }
        }

        // This draws the default WeChat selection before any click, so the checkboxes match
        // selectedPayMethod from the start.
        updatePayMethodUI(wxCheckbox, aliCheckbox)

        closeView.setOnClickListener {
            dismiss()
        }

        // Each row click sets the field first and then redraws, so the icons always reflect the
        // value that confirm will send.
        wxLayout.setOnClickListener {
            selectedPayMethod = PAY_WECHAT
            updatePayMethodUI(wxCheckbox, aliCheckbox)
        }

        aliLayout.setOnClickListener {
            selectedPayMethod = PAY_ALIPAY
            updatePayMethodUI(wxCheckbox, aliCheckbox)
        }

        button.setOnClickListener {
            item?.let {
                onConfirmClickListener?.invoke(it, selectedPayMethod)
            }
        }
    }

    /**
     * Any value other than PAY_WECHAT draws Alipay as selected, so exactly one box shows the
     * selected icon.
     */
    private fun updatePayMethodUI(wxCheckbox: ImageView, aliCheckbox: ImageView) {
        if (selectedPayMethod == PAY_WECHAT) {
            wxCheckbox.setImageResource(R.drawable.cy_bottom_icon_selected)
            aliCheckbox.setImageResource(R.drawable.cy_bottom_icon_unselected)
        } else {
            wxCheckbox.setImageResource(R.drawable.cy_bottom_icon_unselected)
            aliCheckbox.setImageResource(R.drawable.cy_bottom_icon_selected)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // If the dialog is not a BottomSheetDialog, the safe cast yields null and every step
            // below is skipped.
            val bottomSheetDialog = it as? BottomSheetDialog
            // Tapping the dimmed area does not close the sheet; the close icon calls dismiss
            // instead.
            bottomSheetDialog?.setCanceledOnTouchOutside(false)
            bottomSheetDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            bottomSheetDialog?.window?.setDimAmount(0.3f)
            val bottomSheet = bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                // Clearing the container's background lets the layout's own background show
                // through.
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            }
            val behavior = bottomSheetDialog?.behavior
            if (behavior != null) {
                // With dragging off and the sheet expanded with skipCollapsed, it opens at full
                // height and cannot be swiped into a collapsed or hidden state.
                behavior.isDraggable = false
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
    }
}
