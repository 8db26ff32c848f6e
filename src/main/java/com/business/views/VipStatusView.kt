/*
 * A VIP status card whose subject decides both what a tap opens and the title it shows. A tap
 * anywhere opens the VIP flow for the stored subject, and configSubject picks that subject and its
 * title. updateView fills the status line from the current user info. Until configSubject runs,
 * taps use the default subject 1.
 */
package com.business.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.business.core.libs.ktx.CLDelegates
import com.business.model.UserInfoModel
import com.velvotec.club.R
import com.common.assistant.activity.util.DateUtil
import com.common.utils.LogicAgent
import com.common.utils.safeToLong
import de.hdodenhof.circleimageview.CircleImageView

class VipStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :FrameLayout(context,attrs,defStyleAttr) {

    val bgImageView: ImageView by CLDelegates.viewFinder(this, R.id.bg_image_view)
    val openStatus: TextView by CLDelegates.viewFinder(this, R.id.open_status)
    val openTagView: TextView by CLDelegates.viewFinder(this, R.id.open_tag_view)
    val avatar: CircleImageView by CLDelegates.viewFinder(this, R.id.avatar)
    val subjectTitle: TextView by CLDelegates.viewFinder(this, R.id.subject_title)
    val gridLayout: LinearLayout by CLDelegates.viewFinder(this, R.id.grid_layout)
    val openButton: TextView by CLDelegates.viewFinder(this, R.id.open_button)

    var subject = 1

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_vip_status_view,this)
        // The subject is read when the tap happens, so a later configSubject call still changes
        // what opens.
        setOnClickListener {
            LogicAgent.getInstance().openVip(this.context, subject, "VipStatusView")
        }
    }

    fun configSubject(course: Int){
        subject = course
        // Only 4 selects the subject-four title. Any other value, the default 1 included, shows
        // the subject-one title.
        subjectTitle.text = if (subject == 4) "科四尊享VIP" else "科一尊享VIP"
    }

    fun updateView(){
        val userInfo = UserInfoModel.create().userInfo
        // With no user or a non-VIP user, the status text is left as it was. vipType 2 shows a
        // permanent-member label. Any other type shows the expiry time as yyyy-MM-dd followed by
        // an expiry suffix.
        if (userInfo != null && userInfo.isVip){
            openStatus.text = if (userInfo.vipType == 2) "永久会员" else
            "${DateUtil.formatDate(userInfo.vipExpireTime.safeToLong(),"yyyy-MM-dd")}到期"
        }
    }

}
