/*
 * Shows an in-app explanation panel before the runtime permissions of a chosen type are requested,
 * and reports the result through optional callbacks. The companion's request checks which
 * permissions of that type are still missing. If none are missing it reports granted at once;
 * otherwise it builds the dialog with open, attaches the callbacks and queues it. The dialog reads
 * its type and text back from its arguments, and its request button hands the full permission set
 * to PermissionHelper. Denials open a blocking AlertDialog that retries, rejects, or sends the
 * user to the app's system settings.
 */
package com.business.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.business.core.libs.ktx.CLDelegates.viewFinder
import com.business.core.libs.permission.PermissionHelper
import com.business.core.libs.permission.listener.CheckMultiPermissionCallBack
import com.business.core.libs.permission.model.Permission
import com.business.dialog.base.JKBaseDialog
import com.velvotec.club.R
import com.common.assistant.utils.OnPermResult
import com.common.bis.utils.SystemInfo
import kotlin.jvm.JvmStatic

class PermissionHelpDialog : JKBaseDialog() {
    companion object {
        @JvmStatic
        fun request(ctx: Activity?, permissionText: String, openType: Int, cb: OnPermResult?) {
            // With a null activity the method returns without calling cb, so the caller gets
            // neither granted nor rejected.
            if (ctx == null) {
                return
            }
            // Keeps only permissions the system reports as not granted. For example, camera type
            // with CAMERA granted but both storage permissions missing leaves two entries, so the
            // dialog opens.
            val permissionList = findPermission(openType).filter {
                ContextCompat.checkSelfPermission(ctx, it) != PackageManager.PERMISSION_GRANTED
            }
            if (permissionList.isNotEmpty()) {
                //有未授权
                open(openType, permissionText).apply {
                    onUserGranted = {
                        cb?.granted()
                        true
                    }
                    onUserRejected = {
                        cb?.rejected()
                        true
                    }
                }.addToQueue()
            } else {
                // Every permission of the type is already granted, so no dialog is shown and the
                // caller is told granted straight away.
                cb?.granted()
            }
        }

        /**
         * 查找出本次请求的权限列表
         */
        private fun findPermission(permissionType: Int): Array<String> {
            PermissionAgent.storage()
            // Unknown type values fall back to the same storage set as type 1, so any integer maps
            // to a non-empty request.
            return when (permissionType) {
                PERMISSION_STORAGE_TYPE -> {
                    PermissionAgent.storage()
                }

                PERMISSION_LOCATION_TYPE -> PermissionAgent.location()
                PERMISSION_CAMERA_TYPE -> {
                    // The camera type also asks for external storage read and write, not just the
                    // camera.
                    arrayOf(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                PERMISSION_READ_WRITE_TYPE -> {
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                }

                else -> PermissionAgent.storage()
            }
        }

        /**
         * Only the type and text travel in the arguments Bundle, under the keys onFinishCreateView
         * reads back. The callbacks must be set on the returned instance before it is shown.
         */
        fun open(
            openType: Int,
            permissionText: String,
        ): PermissionHelpDialog {
            val helpDialog = PermissionHelpDialog()
            val args = Bundle()
            args.putInt("open_type", openType)
            args.putString("permissionText", permissionText)
            helpDialog.arguments = args
            return helpDialog
        }

        //读写权限
        const val PERMISSION_STORAGE_TYPE = 1

        //定位
        const val PERMISSION_LOCATION_TYPE = 2

        //相机
        const val PERMISSION_CAMERA_TYPE = 3

        //读写外部存储权限
        const val PERMISSION_READ_WRITE_TYPE = 4
    }

    /**
     * Holds the default until onFinishCreateView overwrites it from the arguments. A missing
     * Bundle leaves this default and an empty text.
     */
    private var permissionType: Int = PERMISSION_STORAGE_TYPE

    private var permissionText: String = ""

    /**
     * A null callback means that outcome is simply not reported.
     */
    var onUserGranted: (() -> Boolean)? = null
    var onUserRejected: (() -> Boolean)? = null
    private val permissionFloatView by viewFinder<TextView>(R.id.permission_float_view)
    private val permissionContentView by viewFinder<ConstraintLayout>(R.id.permission_content)
    private val permissionTitleView by viewFinder<TextView>(R.id.permission_title)
    private val permissionIconView by viewFinder<AppCompatImageView>(R.id.permission_icon)
    private val permissionInfoView by viewFinder<TextView>(R.id.permission_info)
    private val permissionRequestView by viewFinder<TextView>(R.id.permission_request)
    private val permissionCancelView by viewFinder<TextView>(R.id.request_cancel)

    /**
     * Filled from the full set for the type, not only the missing ones. For example, the camera
     * type requests all three permissions even if CAMERA was already granted.
     */
    private val permissionList: MutableList<String> = mutableListOf()

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        arguments?.apply {
            permissionType = getInt("open_type", PERMISSION_STORAGE_TYPE)
            permissionText = getString("permissionText", "")
        }
        // The dialog starts with the explanation panel visible and the floating banner hidden.
        // requestPermission swaps the two.
        permissionFloatView.visibility = View.GONE
        permissionContentView.visibility = View.VISIBLE
        permissionList.addAll(findPermission(permissionType))
        //取消
        permissionCancelView.setOnClickListener {
            // Rejection is reported before the dialog closes.
            onUserRejected?.invoke()
            closeDialog()
        }

        //去授权
        permissionRequestView.setOnClickListener {
            requestPermission()
        }
        permissionInfoView.text = permissionText
        // The banner carries the same text, so the explanation stays on screen while the system
        // prompt is up.
        permissionFloatView.text = permissionText
    }

    override fun contentLayoutId(): Int {
        return R.layout.dialog_jk_permission_base
    }

    override fun isWrap(): Boolean {
        return false
    }

    /**
     * 申请权限
     */
    private fun requestPermission() {
        //1、请求权限窗口隐藏，浮窗依然保留
        //2、开始申请权限
        //3、权限通过之后，关闭请求浮窗
        //4、权限通过之后执行背后的动作
        permissionFloatView.visibility = View.VISIBLE
        // The panel is hidden so that only the banner sits behind the system permission prompt.
        permissionContentView.visibility = View.GONE
        // Without an attached context nothing is requested, and the banner stays visible.
        context?.let {
            PermissionHelper.applyPermission(it,
                permissionList.toTypedArray(),
                object : CheckMultiPermissionCallBack {
                    // The caller's action runs first, then the dialog closes.
                    override fun granted(permissions: MutableList<Permission>) {
                        onUserGranted?.invoke()
                        closeDialog()
                    }

                    // The user denied the request but can still be asked again. The positive
                    // button re-enters requestPermission with the same list, and this can repeat
                    // any number of times.
                    override fun deniedJustShow(permissions: MutableList<Permission>) {
                        val builder = AlertDialog.Builder(it)
                        // The dialog cannot be cancelled, so the user must pick one of its two
                        // buttons.
                        builder.setCancelable(false)
                        val title = String.format("请允许获取%s", permissionText)
                        builder.setTitle(title)
                        val message = String.format("我们需要获取%s,否则您将无法正常使用。", permissionText)
                        builder.setMessage(message)
                        builder.setNegativeButton("取消") { _, _ ->
                            closeDialog()
                            onUserRejected?.invoke()
                        }
                        builder.setPositiveButton("去授权") { _, _ ->
                            requestPermission()
                        }
                        builder.create().show()
                    }

                    // The system will no longer show the prompt, so the only way to grant is the
                    // app's details page in system settings.
                    override fun deniedNeverShow(permissions: MutableList<Permission>) {
                        val builder = AlertDialog.Builder(it)
                        builder.setCancelable(false)
                        val title = String.format("请允许获取%s", permissionText)
                        builder.setTitle(title)
                        val message = String.format("由于%s无法获取%s，不能正常运行，请开启权限后再使用。\n设置路径：系统设置->%s->权限", SystemInfo.getAppName(it), permissionText, SystemInfo.getAppName(it))
                        builder.setMessage(message)
                        builder.setNegativeButton("拒绝") { _, _ ->
                            onUserRejected?.invoke()
                            closeDialog()
                        }
                        builder.setPositiveButton("去设置") { _, _ ->
                            val intent = android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            // The package URI targets this app's own settings page.
                            val uri = android.net.Uri.fromParts("package", it.packageName, null)
                            intent.data = uri
                            it.startActivity(intent)
                            // This path closes the dialog without invoking onUserGranted or
                            // onUserRejected, so the caller receives no result.
                            closeDialog()
                        }
                        builder.create().show()
                    }

                    // No work is done when the permission flow finishes.
                    override fun end() {
                    }
                })
        }


    }
}
