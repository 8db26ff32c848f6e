/*
 * Shows a fixed list of runtime permissions with whether each is currently granted, and sends the
 * user to the system settings page when any row is tapped. Setup runs from onFinishCreateView:
 * initViews finds the RecyclerView, initPermissionList builds the items and fills their granted
 * flags through checkPermissionStatus, and setupAdapter binds that same mutable list to
 * PermissionListAdapter. onResume re-runs the check on the shared list and hands it to the adapter
 * again, so returning from settings shows any change made there.
 */
package com.velvotec.club.setting

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.business.adapter.PermissionListAdapter
import com.velvotec.club.R
import com.velvotec.club.common.base.CyBaseActivity

class CyPermissionManagerActivity : CyBaseActivity() {

    companion object {
        @JvmStatic
        fun enter(context: Context) {
            context.startActivity(getIntent(context))
        }

        @JvmStatic
        fun getIntent(context: Context): Intent {
            val intent = Intent(context, CyPermissionManagerActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }

    private var recyclerView: RecyclerView? = null
    private var adapter: PermissionListAdapter? = null
    private var permissionList: MutableList<PermissionListAdapter.PermissionItem> = mutableListOf()

    override fun getContentViewId(): Int = R.layout.activity_setting_manager_permission

    override fun getRootBackgroundColor(): Int = R.color.window_bg_color
    override fun getRootBackgroundDrawable() = ResourcesCompat.getDrawable(resources, R.drawable.splash_bg, null)

    override fun isActionBarVisible(): Boolean = true
    override fun getTitleText(): String = "系统权限管理"

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        initViews()
    }

    private fun initViews() {
        recyclerView = findViewById(R.id.list_view)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        
        // 初始化权限列表
        initPermissionList()
        
        // 设置适配器
        setupAdapter()
    }

    /**
     * Appends the seven rows in display order with granted set to false, then fills in the real
     * state before the adapter exists, so the first draw already shows current grants. It appends
     * rather than replaces, so it relies on running once per view creation.
     */
    private fun initPermissionList() {
        // 添加权限项
        permissionList.add(PermissionListAdapter.PermissionItem(
            "电话权限",
            "读取设备状态和身份信息",
            "PHONE",
            false,
            "用于设备识别和用户身份验证"
        ))
        
        permissionList.add(PermissionListAdapter.PermissionItem(
            "位置权限",
            "获取设备位置信息",
            "LOCATION",
            false,
            "用于提供基于位置的服务和功能"
        ))
        
        permissionList.add(PermissionListAdapter.PermissionItem(
            "相机权限",
            "访问设备相机",
            "CAMERA",
            false,
            "用于拍照和扫描二维码功能"
        ))
        
        permissionList.add(PermissionListAdapter.PermissionItem(
            "存储权限",
            "访问设备存储",
            "STORAGE",
            false,
            "用于保存和读取文件、图片等"
        ))
        
        permissionList.add(PermissionListAdapter.PermissionItem(
            "麦克风权限",
            "访问设备麦克风",
            "MICROPHONE",
            false,
            "用于语音录制和语音识别功能"
        ))
        
        permissionList.add(PermissionListAdapter.PermissionItem(
            "通讯录权限",
            "读取设备通讯录",
            "CONTACTS",
            false,
            "用于联系人相关功能"
        ))
        
        permissionList.add(PermissionListAdapter.PermissionItem(
            "日历权限",
            "读取和写入日历",
            "CALENDAR",
            false,
            "用于日历相关功能"
        ))
        
        // 检查权限状态
        checkPermissionStatus()
    }

    /**
     * Maps each item's group key to one representative Android permission and stores whether
     * checkSelfPermission returns PERMISSION_GRANTED. Only that one permission is consulted, so
     * for LOCATION a grant of coarse location alone still shows as not granted. A key with no
     * matching branch is set to false.
     */
    private fun checkPermissionStatus() {
        permissionList.forEach { permissionItem ->
            when (permissionItem.permissionGroup) {
                "PHONE" -> {
                    permissionItem.granted = ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                }
                "LOCATION" -> {
                    permissionItem.granted = ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                }
                "CAMERA" -> {
                    permissionItem.granted = ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                }
                "STORAGE" -> {
                    // Android 13 (TIRAMISU, API 33) split storage reads into media-specific
                    // permissions, so from that level the image permission decides the flag: on
                    // API 34 only READ_MEDIA_IMAGES counts, and on API 30 only
                    // READ_EXTERNAL_STORAGE.
                    permissionItem.granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_MEDIA_IMAGES
                        ) == PackageManager.PERMISSION_GRANTED
                    } else {
                        ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    }
                }
                "MICROPHONE" -> {
                    permissionItem.granted = ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                }
                "CONTACTS" -> {
                    permissionItem.granted = ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_CONTACTS
                    ) == PackageManager.PERMISSION_GRANTED
                }
                "CALENDAR" -> {
                    permissionItem.granted = ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_CALENDAR
                    ) == PackageManager.PERMISSION_GRANTED
                }
                "SMS" -> {
                    permissionItem.granted = ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_SMS
                    ) == PackageManager.PERMISSION_GRANTED
                }
                "CALL_LOG" -> {
                    permissionItem.granted = ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_CALL_LOG
                    ) == PackageManager.PERMISSION_GRANTED
                }
                else -> {
                    permissionItem.granted = false
                }
            }
        }
    }

    /**
     * The listener ignores which row was tapped, so every row opens the same app settings page,
     * where the user changes permissions themselves.
     */
    private fun setupAdapter() {
        adapter = PermissionListAdapter(this, permissionList)
        
        // 设置权限项点击监听
        adapter?.setOnPermissionItemClickListener {
            // 跳转系统设置
            openSystemPermissionSettings()
        }
        
        // Requires initViews to have found R.id.list_view; the non-null assertion throws
        // otherwise.
        recyclerView!!.adapter = adapter
    }

    /**
     * Opens the app details page, addressed by a package: URI built from this app's package name.
     * If that launch throws, for example when no activity handles the action, it falls back to the
     * general application settings list.
     */
    private fun openSystemPermissionSettings() {
        try {
            val intent = Intent(
                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null)
            )
            startActivity(intent)
        } catch (e: Exception) {
            // 如果无法打开应用详情页，打开通用设置页
            startActivity(Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS))
        }
    }

    /**
     * Runs each time the screen returns to the foreground, including after the user comes back
     * from the settings page, so changes made there appear. If the adapter has not been created
     * yet, the update call is skipped.
     */
    override fun onResume() {
        super.onResume()
        // 重新检查权限状态
        checkPermissionStatus()
        adapter?.updatePermissionList(permissionList)
    }
}
