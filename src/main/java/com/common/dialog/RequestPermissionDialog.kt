/*
 * Non-cancelable dialog that explains why each requested permission is needed before the caller
 * asks for it. The caller passes the permission array and sets onPositive. When the view is
 * created, one row per still-denied permission is added, with fixed text for known permissions and
 * generic text for the rest. Tapping the request text dismisses the dialog and then runs
 * onPositive, which does the actual request.
 */
package com.common.dialog

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.business.core.libs.ktx.CLDelegates
import com.business.dialog.base.BaseDialogFragment
import com.velvotec.club.R

/**
 * Passed only through the constructor, so a system-recreated instance has a null array and shows
 * no rows.
 */
class RequestPermissionDialog(
    var permission: Array<String>? = null,
) : BaseDialogFragment() {

    private val permissionsLayout: ViewGroup by CLDelegates.viewFinder(this, R.id.permissionLayout)
    private val requestTextView: TextView by CLDelegates.viewFinder(this, R.id.request)

    /**
     * Runs after dismiss; when null, the button only closes the dialog.
     */
    var onPositive: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_request_permisstion_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches cannot close it; only the request button does.
        this.isCancelable = false
        // Clears old rows so a rebuilt view does not duplicate them.
        permissionsLayout.removeAllViews()
        permission?.forEach { p ->
            val title = when (p) {
                Manifest.permission.CAMERA -> "开启访问相机才可为您提供扫码上传照片、登录智能路考仪设备的功能"
                Manifest.permission.READ_CONTACTS -> "开启访问通讯录才可为您提供从手机通讯录里查找教练的功能"
                Manifest.permission.ACCESS_FINE_LOCATION -> "开启定位权限后，将为您提供您所在城市的精准考题！"
                Manifest.permission.ACCESS_COARSE_LOCATION -> "开启定位权限后，将为您提供您所在城市的精准考题！"
                Manifest.permission.READ_PHONE_STATE -> "出于账户安全考虑，请授权我们使用设备标识码权限"
                Manifest.permission.READ_EXTERNAL_STORAGE -> "开启存储权限才可为您提供最新题库、缓存图文信息的服务"
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> "开启存储权限才可为您提供最新题库、缓存图文信息的服务"
                Manifest.permission.CALL_PHONE -> "请授权我们使用电话权限"
                else -> "出于安全考虑，请授权我们使用权限"
            }
            // Only list permissions that have not been granted yet
            if (context?.checkSelfPermission(p) == PackageManager.PERMISSION_DENIED && !TextUtils.isEmpty(title)) {
                // A null context makes the check above false, so no row is added. Inflating with a
                // null root drops the item root's layout_ attributes.
                val permissionLayout = LayoutInflater.from(context).inflate(R.layout.layout_permission_item, null)
                permissionLayout.findViewById<TextView>(R.id.permission).text = title
                permissionsLayout.addView(permissionLayout)
            }
        }
        requestTextView.setOnClickListener {
            dismiss()
            onPositive?.invoke()
        }
    }
}
