/*
 * Builds and shows a small action menu anchored to a view on a thread detail page, with one entry
 * point for the thread itself and one for a reply. Both inflate the same layout, show or hide its
 * delete, sage and report rows and dividers, and give each visible row a handler that closes the
 * menu before running the caller's callback. createPopup builds the window and records it in
 * activePopup, closing any earlier menu so only one stays open. showPopup then places it
 * right-aligned just below the anchor.
 */
package com.velvotec.club.home.detail

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.velvotec.club.R

/**
 * 详情页操作菜单（主题 / 回复）。
 */
object CommunityThreadDetailMenuPopup {

    /**
     * Menu width in dp. popupWidthPx converts it with the screen density, so at density 3 it
     * becomes 540 px.
     */
    private const val POPUP_WIDTH_DP = 180

    /**
     * The menu now open, or null. The dismiss listener clears it, and createPopup closes it before
     * a new menu replaces it.
     */
    private var activePopup: PopupWindow? = null

    fun showThreadMenu(
        anchor: View,
        isSelf: Boolean,
        onSage: () -> Unit,
        onDelete: () -> Unit,
        onReport: () -> Unit,
    ) {
        val content = LayoutInflater.from(anchor.context).inflate(
            R.layout.popup_community_thread_detail_menu,
            null,
            false,
        )
        val tvDelete = content.findViewById<TextView>(R.id.tv_menu_delete)
        val tvSage = content.findViewById<TextView>(R.id.tv_menu_sage)
        val tvReport = content.findViewById<TextView>(R.id.tv_menu_report)
        val dividerDelete = content.findViewById<View>(R.id.divider_after_delete)
        val dividerSage = content.findViewById<View>(R.id.divider_after_sage)
        val popup = createPopup(content)

        // For the user's own thread, delete and sage are offered and report is hidden, with only
        // the divider after delete shown. For others' threads only report appears, with no
        // dividers.
        if (isSelf) {
            tvDelete.visibility = View.VISIBLE
            tvSage.visibility = View.VISIBLE
            tvReport.visibility = View.GONE
            dividerDelete.visibility = View.VISIBLE
            dividerSage.visibility = View.GONE

            tvDelete.setOnClickListener {
                popup.dismiss()
                onDelete()
            }
            tvSage.setOnClickListener {
                popup.dismiss()
                onSage()
            }
        } else {
            tvDelete.visibility = View.GONE
            tvSage.visibility = View.GONE
            tvReport.visibility = View.VISIBLE
            dividerDelete.visibility = View.GONE
            dividerSage.visibility = View.GONE

            tvReport.setOnClickListener {
                popup.dismiss()
                onReport()
            }
        }

        showPopup(anchor, content, popup)
    }

    fun showReplyMenu(
        anchor: View,
        isSelf: Boolean,
        onDelete: () -> Unit,
        onReport: () -> Unit,
    ) {
        val content = LayoutInflater.from(anchor.context).inflate(
            R.layout.popup_community_thread_detail_menu,
            null,
            false,
        )
        val tvDelete = content.findViewById<TextView>(R.id.tv_menu_delete)
        val tvSage = content.findViewById<TextView>(R.id.tv_menu_sage)
        val tvReport = content.findViewById<TextView>(R.id.tv_menu_report)
        val dividerDelete = content.findViewById<View>(R.id.divider_after_delete)
        val dividerSage = content.findViewById<View>(R.id.divider_after_sage)
        val popup = createPopup(content)

        // Replies have no sage action, so the sage row and both dividers are always hidden and at
        // most one row remains.
        tvSage.visibility = View.GONE
        dividerDelete.visibility = View.GONE
        dividerSage.visibility = View.GONE

        if (isSelf) {
            tvReport.visibility = View.GONE
            tvDelete.setOnClickListener {
                popup.dismiss()
                onDelete()
            }
        } else {
            tvDelete.visibility = View.GONE
            tvReport.visibility = View.VISIBLE
            tvReport.setOnClickListener {
                popup.dismiss()
                onReport()
            }
        }

        showPopup(anchor, content, popup)
    }

    private fun createPopup(content: View): PopupWindow {
        // Closing the previous menu first keeps a new one from stacking on top of it.
        activePopup?.dismiss()
        val width = popupWidthPx(content)
        // The window is focusable (last argument true) and its height wraps the content.
        return PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            // A transparent background means only the inflated layout's own drawing is visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Elevation is 4 dp in pixels, for example 12 px at density 3.
            elevation = 4f * content.resources.displayMetrics.density
            isOutsideTouchable = true
            setOnDismissListener { activePopup = null }
            activePopup = this
        }
    }

    /**
     * Measures the content at the exact menu width with unbounded height, then places it using
     * window coordinates. Its right edge lines up with the anchor's right edge, and its top sits 4
     * dp below the anchor's bottom.
     */
    private fun showPopup(anchor: View, content: View, popup: PopupWindow) {
        val width = popupWidthPx(content)
        val spec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        content.measure(spec, unspecified)
        val gap = (4f * anchor.resources.displayMetrics.density).toInt()
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // Example: an anchor at x 900 that is 120 px wide, with a 540 px menu at density 3, gives
        // xOff 900 + 120 - 540 = 480.
        val xOff = location[0] + anchor.width - width
        val yOff = location[1] + anchor.height + gap
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, xOff, yOff)
    }

    private fun popupWidthPx(content: View): Int {
        return (POPUP_WIDTH_DP * content.resources.displayMetrics.density).toInt()
    }
}
