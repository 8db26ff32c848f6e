/*
 * Opens the given URL in the in-app web page using the application context; the supplier
 * initializer has an empty body.
 */
package com.common.assistant

import com.business.activity.WebViewActivity
import com.business.app.CyApplication
import kotlin.jvm.JvmStatic

object AdUtil {
    fun startLoadPage(url: String?) {
        var context = CyApplication.instance()
        WebViewActivity.enter(context, url)
    }

    @JvmStatic
    fun initSupplierConstant() {
    }
}
