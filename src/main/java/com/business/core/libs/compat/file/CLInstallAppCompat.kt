/*
 * Checks whether the app may install other packages and, when it may not, shows a dialog that
 * sends the user to the system setting for this app. The check applies only on API 26 and above;
 * older versions always return true.
 */
package com.business.core.libs.compat.file

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

object CLInstallAppCompat {

    /**
     * 判断是否可以安装app，没有的话跳转到本app的安装开关页面
     */
    @Deprecated(
        "System will show the permission dialog, so no longer need to call this method",
        level = DeprecationLevel.WARNING
    )
    fun canInstallApp(
        context: Context,
        title: String = "无法安装应用",
        content: String = "请授予相应权限以便安装应用",
        positiveButtonText: String = "去授权",
        negativeButtonText: String = "取消"
    ): Boolean {
        // The dialog is shown and false is returned at once, so the result never reflects what the
        // user then chooses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.packageManager.canRequestPackageInstalls()) {
            AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(positiveButtonText) { di, which ->
                    //注意这个是8.0新API
                    val packageURI = Uri.parse("package:${context.packageName}")
                    // The package: URI opens the unknown-sources setting for this app alone rather
                    // than the list of all apps.
                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                    context.startActivity(intent)
                    di.dismiss()
                }
                .setNegativeButton(negativeButtonText) { di, which ->
                    di.dismiss()
                }
                .show()
            return false
        } else {
            return true
        }
    }

}
