/*
 * Bottom contact card that wires the phone icon to a call and the WeChat icon to a web page, both
 * taken from the held customer. The view delegates find their children lazily, so the inflate in
 * init must run before updateData touches them.
 */
package com.common.model.mine.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import com.business.activity.WebViewActivity
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R
import com.common.assistant.PhoneCCManager
import com.common.model.MyCustomer

class HomeMineBottomContact @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr) {
    val phoneView by CLDelegates.viewFinder<ImageView>(this, R.id.phone_view)
    val wechatView by CLDelegates.viewFinder<ImageView>(this, R.id.wechat_view)
    val contactViewBg by CLDelegates.viewFinder<ImageView>(this, R.id.contact_view_bg)
    private var customer: MyCustomer? = null
    private var loading = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_home_mine_bottom_contact, this)
        updateData()
    }

    /**
     * The body runs only once per instance: after the first call the loading flag stays true.
     */
    private fun setData() {
        if (loading) {
            return
        }
        loading = true
    }

    fun updateData() {
        setData()
        // Each call replaces the listeners, so repeated updates never stack handlers; a tap on the
        // phone icon does nothing when there is no phone number.
        phoneView.setOnClickListener {
            val phone = customer?.customer_phone
            if (phone != null) {
                PhoneCCManager.instance.call(phone)
            }
        }
        wechatView.setOnClickListener {
            WebViewActivity.enter(context, customer?.kf_wechat_url)
        }
    }
}
