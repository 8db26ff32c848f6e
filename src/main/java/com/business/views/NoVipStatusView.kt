/*
 * Inflates a non-VIP status card into this FrameLayout and makes the whole card open the VIP flow
 * when tapped. configSubject stores the subject and sets the heading text, and the click handler
 * reads that stored subject.
 */
package com.business.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.business.core.libs.ktx.CLDelegates.viewFinder
import com.velvotec.club.R
import com.common.utils.LogicAgent

import de.hdodenhof.circleimageview.CircleImageView

class NoVipStatusView : FrameLayout {

    val bgImageView: ImageView by viewFinder(R.id.bg_image_view)

    val avatar: CircleImageView by viewFinder(R.id.avatar)

    val subjectTitle: TextView by viewFinder(R.id.subject_title)

    val openStatus: TextView by viewFinder(R.id.open_status)

    val gridLayout: LinearLayout by viewFinder(R.id.grid_layout)

    val openButton: TextView by viewFinder(R.id.open_button)

    /**
     * Subject number handed to openVip; stays 1 until configSubject changes it.
     */
    var subject: Int = 1

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_no_vip_status_view, this)
        // The subject is read when the click happens, not at construction, so later configSubject
        // calls take effect.
        setOnClickListener {
            LogicAgent.getInstance().openVip(context, subject, "NoVipStatusView")
        }
    }

    fun configSubject(subject: Int) {
        this.subject = subject
        // Only 4 gets the subject-four heading; any other value, e.g. 1 or 2, shows the
        // subject-one heading.
        subjectTitle.text = if (this.subject == 4) {
            "科四尊享VIP"
        } else {
            "科一尊享VIP"
        }
    }
}
