/*
 * Provides the login logo as one reusable view whose content comes entirely from an inflated
 * layout.
 */
package com.velvotec.club.login.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velvotec.club.R

class LoginLogoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Passing this as root attaches the children here.
        LayoutInflater.from(context).inflate(R.layout.view_login_logo, this)
    }
}
