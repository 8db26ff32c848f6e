/*
 * Builds the login option buttons from an inflated layout and lets a host screen show, hide and
 * react to each option. Views are looked up once at construction and reused by every setter. For
 * the WeChat option, visibility acts on its text while clicks are taken on its container; the
 * other-phone option is the reverse.
 */
package com.velvotec.club.login.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvotec.club.R

class LoginOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var phoneLoginBtn: TextView
    private lateinit var wechatLoginBtn: TextView
    private lateinit var wechatLoginContainer: LinearLayout
    private lateinit var phoneLoginOtherBtn: TextView
    private lateinit var phoneLoginOtherContainer: LinearLayout

    init {
        // Inflation must come before the lookups below, since the IDs exist only in the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_login_options, this)
        phoneLoginBtn = findViewById(R.id.btn_login_options_phone)
        wechatLoginBtn = findViewById(R.id.btn_login_options_wechat)
        wechatLoginContainer = findViewById(R.id.btn_login_options_wechat_container)
        phoneLoginOtherBtn = findViewById(R.id.btn_login_options_phone_other)
        phoneLoginOtherContainer = findViewById(R.id.btn_login_options_phone_container)
    }

    fun setOtherPhoneLoginVisible(visible: Boolean) {
        phoneLoginOtherContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnOtherPhoneLoginClickListener(listener: () -> Unit) {
        // Each call replaces any earlier listener; the clicked view is not passed on.
        phoneLoginOtherBtn.setOnClickListener { listener.invoke() }
    }

    fun setPhoneLoginVisible(visible: Boolean) {
        phoneLoginBtn.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setWechatLoginVisible(visible: Boolean) {
        wechatLoginBtn.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnPhoneLoginClickListener(listener: () -> Unit) {
        phoneLoginBtn.setOnClickListener { listener.invoke() }
    }

    fun setOnWechatLoginClickListener(listener: () -> Unit) {
        // Attached to the container, so a tap anywhere in it counts.
        wechatLoginContainer.setOnClickListener { listener.invoke() }
    }
}
