/*
 * Base activity that configures the shared UI controller. It sets a transparent, translucent
 * status bar and pads the title bar with the system-bar inset so content can draw underneath. It
 * builds a custom title bar once, on first use, and picks the root background from drawable,
 * gradient or color hooks that subclasses override. `createController` routes every controller
 * query back to these open methods, and the controller's `onInitViews` installs the background and
 * swaps in the custom bar. `checkVersion` calls the version API, filters out skipped versions,
 * active downloads and open update dialogs, and then shows an optional or forced download dialog.
 * Automatic checks wait until the welcome overlay has finished.
 */
package com.velvotec.club.common.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ToastUtils
import com.business.activity.base.TgFragmentActivity
import com.business.app.CyApplication
import com.business.core.common.ui.BaseUIController
import com.business.core.common.ui.IBaseUIController
import com.business.core.libs.clutils.utils.AndroidUtils
import com.velvotec.club.R
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.app.CheckVersionRequest
import com.velvotec.club.common.dialog.download.CyDownloadBottomDialog
import com.velvotec.club.common.dialog.download.CyDownloadForceBottomDialog
import com.velvotec.club.common.download.ApkDownloadManager
import com.velvotec.club.common.views.CyCommonActionView
import com.velvotec.club.home.welcome.CyWelcomeOverlay
import com.common.bis.widget.RatioImageView
import com.common.utils.DipUtils

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A preferences file and key that store the version the user dismissed during an automatic check;
 * `checkVersion` compares the server version against it.
 */
private const val PREF_UPDATE = "cy_update_prefs"
private const val KEY_SKIPPED_VERSION = "skipped_version"

/**
 * 应用基类 Activity
 * 继承自 TgFragmentActivity，提供通用的标题栏、背景、Insets 与版本检查逻辑
 */
abstract class CyBaseActivity : TgFragmentActivity() {

    /**
     * Kept so that a new `checkVersion` call can cancel a check that is still running.
     */
    private var checkVersionJob: Job? = null
    /**
     * The cached title bar, created by the first `getCustomActionBarView` call; the `setAction*`
     * methods do nothing while it is null.
     */
    private var cyActionView: CyCommonActionView? = null

    /**
     * 子类可覆盖此方法以提供自定义标题栏视图
     * @return 自定义标题栏视图, 如果返回 null 则使用默认标题栏
     */
    open fun getCustomActionBarView(): View? {
        // 首次调用时创建 CyCommonActionView
        if (cyActionView == null){
            // Built only once, so the title getters are read at creation time; later text changes
            // must go through the `setAction*` methods.
            val actionView = CyCommonActionView(this)
            actionView.setTitle(getTitleText())
            actionView.setLeftTitle(getLeftTitleText())


            // 设置右侧内容
            val rightTitle = getRightTitleText()
            if (rightTitle.isNotEmpty()) {
                actionView.setRightTitle(rightTitle)
                actionView.onRightClickListener = { onRightTitleClick() }
            }

            val rightIcon = getRightIconResId()
            // When both a right title and an icon are supplied, both are shown and the same
            // listener is assigned twice, so either one calls `onRightTitleClick`.
            if (rightIcon != 0) {
                actionView.setRightIcon(rightIcon)
                actionView.onRightClickListener = { onRightTitleClick() }
            }
            // The back button always finishes the activity.
            actionView.onBackClickListener = {
                finish()
            }
            cyActionView = actionView
        }
        return cyActionView
    }

    /**
     * 设置标题栏左侧文本
     */
    fun setActionLeftTitle(title: String?) {
        cyActionView?.setLeftTitle(title)
    }

    /**
     * 设置标题栏标题
     */
    fun setActionTitle(title: String) {
        cyActionView?.setTitle(title)
    }

    /**
     * 设置标题栏右侧文本
     */
    fun setActionRightTitle(title: String, onClick: (() -> Unit)? = null) {
        cyActionView?.setRightTitle(title)
        // The listener is replaced only when `onClick` is non-null; passing null keeps the earlier
        // handler, such as `onRightTitleClick`.
        onClick?.let { cyActionView?.onRightClickListener = it }
    }

    /**
     * 设置标题栏右侧图标
     */
    fun setActionRightIcon(resId: Int, onClick: (() -> Unit)? = null) {
        cyActionView?.setRightIcon(resId)
        onClick?.let { cyActionView?.onRightClickListener = it }
    }

    /**
     * 标题文本
     */
    override fun getTitleText(): String {
        return ""
    }

    /**
     * 左侧标题文本
     */
    open fun getLeftTitleText(): String {
        return ""
    }

    /**
     * 右侧标题文本
     */
    open fun getRightTitleText(): String {
        return ""
    }

    /**
     * 右侧图标资源ID
     */
    open fun getRightIconResId(): Int {
        return 0
    }

    /**
     * 右侧标题点击事件
     */
    open fun onRightTitleClick() {
        // 子类可以重写此方法
    }

    /**
     * Together with `fitSystemWindows` returning false and a transparent status bar color, this
     * draws content under the status bar, which is why `onFinishCreateView` adds inset padding.
     */
    override fun translucentStatus(): Boolean {
        return true
    }

    /**
     * 是否启用 Window Insets 处理
     * 如果子类自行处理 Insets，返回 false
     * 如果希望基类自动处理，返回 true
     */
    open fun enableWindowInsets(): Boolean {
        return true
    }

    /**
     * Insets are applied only when `fitSystemWindows` is false and `enableWindowInsets` is true.
     * The controller's bar view is used when it exists, otherwise the root view.
     */
    override fun onFinishCreateView() {
        // 处理 Window Insets
        if (!fitSystemWindows() && enableWindowInsets()) {
            // 优先处理标题栏，没有标题栏时处理根布局
            val actionBarView = getUIController().getActionBarView() ?: getRootView()

            if (actionBarView != null) {
                setupActionBarWindowInsets(actionBarView)
            }
        }
    }

    /**
     * 设置操作栏的 Window Insets 处理
     * 给 View 添加 padding 以适配系统状态栏
     */
    private fun setupActionBarWindowInsets(view: View) {
        // Each inset dispatch sets the top padding to the current status-bar height rather than
        // adding to it, so repeated dispatches do not accumulate. The insets are returned
        // unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // 给状态栏高度留白
            v.updatePadding(top = systemBars.top)
            insets
        }
    }

    override fun fitSystemWindows(): Boolean {
        return false
    }

    override fun statusBarColor(): Int {
        return R.color.transparent
    }

    /**
     * 获取根布局背景 Drawable（优先级最高）
     * 如果返回 null，则使用 getRootBackgroundGradient 或 getRootBackgroundColor
     */
    open fun getRootBackgroundDrawable(): Drawable? {
        return null
    }

    /**
     * 获取根布局背景渐变（优先级次之）
     * 子类可以重写此方法来提供根布局的渐变背景
     * @return Drawable (GradientDrawable) 或 null
     */
    open fun getRootBackgroundGradient(): Drawable? {
        return null
    }

    /**
     * 获取根布局背景颜色（优先级最低）
     * 子类可以重写此方法来提供根布局的背景颜色
     * @return 颜色资源 ID
     */
    open fun getRootBackgroundColor(): Int {
        return R.color.window_bg_color
    }

    /**
     * Each override forwards to the activity's open method, so subclass overrides reach the
     * controller.
     */
    override fun createController(): IBaseUIController {
        return object : BaseUIController<TgFragmentActivity>(this) {
            override fun showBarLogo(): Boolean {
                return this@CyBaseActivity.isNeedShowBarLogo()
            }

            override fun fitSystemWindows(): Boolean {
                return this@CyBaseActivity.fitSystemWindows()
            }

            override fun translucentStatus(): Boolean {
                return this@CyBaseActivity.translucentStatus()
            }

            override fun isDarkMode(): Boolean {
                return this@CyBaseActivity.isDarkStyleMode()
            }

            override fun statusBarColor(): Int {
                return this@CyBaseActivity.statusBarColor()
            }

            /**
             * Calling `getCustomActionBarView` here also creates the custom bar as a side effect.
             * When it exists, the container `mCustomActionBar` is returned instead of the default
             * `tgBarView`.
             */
            override fun getActionBarView(): View? {
                // 只有当 isActionBarVisible() 为 true 时才返回对应的 ActionBar 视图
                return if (this@CyBaseActivity.isActionBarVisible()) {
                    if (this@CyBaseActivity.getCustomActionBarView() != null) {
                        mCustomActionBar
                    } else {
                        tgBarView
                    }
                } else {
                    null
                }
            }

            override fun onInitViews() {
                super.onInitViews()
                val activityInstance = getActivity()
                if (activityInstance != null) {
                    val bgImageView = activityInstance
                        .findViewById<RatioImageView>(R.id.root_background_bg)
                    // The background image is set and made visible only when a drawable is
                    // supplied; otherwise the view is left as the layout defines it.
                    if (bgImageView != null) {
                        // 优先使用 drawable
                        val drawable = this@CyBaseActivity.getRootBackgroundDrawable()
                        if (drawable != null) {
                            bgImageView.setImageDrawable(drawable)
                            bgImageView.visibility = View.VISIBLE
                        }
                    }
                }

                // 根布局背景设置：优先使用渐变，其次使用颜色
                val rootView = rootLinearLayout
                if (rootView != null) {
                    // A gradient takes priority over the color resource. The color is resolved
                    // with a null theme.
                    val gradient = this@CyBaseActivity.getRootBackgroundGradient()
                    if (gradient != null) {
                        // 使用渐变背景
                        rootView.background = gradient
                    } else {
                        // 使用颜色背景
                        val resId = this@CyBaseActivity.getRootBackgroundColor()
                        rootView.setBackgroundColor(ResourcesCompat.getColor(this@CyBaseActivity.resources, resId, null))
                    }
                }

                // 处理自定义标题栏
                val customActionBar = this@CyBaseActivity.getCustomActionBarView()
                // Hides the default bar, shows the container, and adds the custom view into it;
                // nothing changes when the action bar is not visible.
                if (customActionBar != null && this@CyBaseActivity.isActionBarVisible()) {
                    // 隐藏默认ActionBar, 显示自定义ActionBar
                    tgBarView.actionBarView.visibility = View.GONE
                    mCustomActionBar?.visibility = View.VISIBLE
                    // 添加自定义ActionBar到容器
                    mCustomActionBar?.addView(customActionBar)
                }
            }
        }
    }

    /**
     * Default bar parameters: a transparent background, black title text and a 60 dp bar height.
     */
    override fun getBaseUIParams(): IBaseUIController.BaseUIParams {
        return object : IBaseUIController.BaseUIParams {
            override fun getBarBgColor(): Int {
                return ContextCompat.getColor(CyApplication.getAppContext(), R.color.transparent)
            }

            override fun getTitleTextColor(): Int {
                return ContextCompat.getColor(CyApplication.getAppContext(), R.color.black)
            }

            override fun getTitleHeight(): Int {
                return DipUtils.dpToPx(60)
            }

            override fun getBarDiverColor(): Int {
                return ContextCompat.getColor(CyApplication.getAppContext(), R.color.text_333333)
            }

            override fun getBackDrawable(): Int {
                return R.drawable.cy_custom_nav_bar_back_icon
            }
        }
    }

    /**
     * 检查应用版本更新
     * @param showLatestTip 当没有新版本时是否显示提示
     */
    protected fun checkVersion(showLatestTip: Boolean = false) {
        // 获取应用版本号
        val versionName = try {
            // If the package lookup fails or `versionName` is null, an empty string is sent as the
            // version.
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo.versionName ?: ""
        } catch (e: Exception) {
            ""
        }

        // 获取渠道号
        val channel = AndroidUtils.getApkChannel(this)

        // 取消之前的检查任务
        checkVersionJob?.cancel()

        // Any earlier check is cancelled first, so only the latest request delivers a result. The
        // job is bound to `lifecycleScope`, so it stops when the activity is destroyed.
        checkVersionJob = lifecycleScope.launch {
            // 使用 asFlow 包装 API 调用
            asFlow {
                CyClient.cyApi.checkVersion(CheckVersionRequest(versionName,channel))
            }
                .collectSimple(
                    onStart = {
                    },
                    onSuccess = { response ->
                        if (response?.shouldUpdate == true) {
                            val serverVersion = response.version
                            val downloadUrl = response.downloadUrl
                            // `force` is nullable, and only an exact true counts as a forced
                            // update.
                            val isForce = response.force == true

                            // A response that asks for an update but lacks a version or URL does
                            // nothing, with no toast even for a manual check.
                            if (serverVersion != null && downloadUrl != null) {
                                // 检查版本是否被跳过 (非强制更新且非手动检查)
                                var ignoreSkip = showLatestTip || isForce
                                // Only automatic checks of optional updates consult the skip
                                // record. For example, a saved value of "2.1.0" and a server value
                                // of "2.1.0" give false and return early, while a server value of
                                // "2.2.0" gives true and the dialog is shown.
                                if (!ignoreSkip) {
                                    val prefs = getSharedPreferences(PREF_UPDATE, Context.MODE_PRIVATE)
                                    val skippedVersion = prefs.getString(KEY_SKIPPED_VERSION, "")
                                    if (serverVersion == skippedVersion) {
                                        ignoreSkip = false // 确实是被跳过的版本
                                    } else {
                                        ignoreSkip = true // 不是被跳过的版本，可以显示
                                    }
                                }

                                if (!ignoreSkip) return@collectSimple // 如果是被跳过的版本，退出

                                // This is checked here and again in `showDownloadDialog`, because
                                // an automatic check may display the dialog later, after the
                                // welcome overlay.
                                if (!shouldShowUpdateDialog()) return@collectSimple

                                // 定义显示弹窗的任务
                                val showDialogTask = {
                                    showDownloadDialog(
                                        version = serverVersion,
                                        downloadUrl = downloadUrl,
                                        isForce = isForce,
                                        description = response.desc,
                                        isManualCheck = showLatestTip
                                    )
                                }

                                // A manual check shows the dialog at once; an automatic one hands
                                // the task to `CyWelcomeOverlay.performAfterWelcome`.
                                if (showLatestTip) {
                                    // 手动检查直接显示
                                    showDialogTask()
                                } else {
                                    // 自动检查在欢迎页结束后显示
                                    CyWelcomeOverlay.performAfterWelcome(this@CyBaseActivity, showDialogTask)
                                }
                            }
                        } else if (showLatestTip) {
                            // 显示当前已是最新版本
                            ToastUtils.showShort("(｡･ω･｡) 已是最新版本")
                        }
                    },
                    onError = { errorMessage ->
                        if (showLatestTip) {
                            // Failures are reported only for manual checks; automatic check errors
                            // are silent.
                            ToastUtils.showShort("检查更新失败")
                        }
                    }
                )
        }
    }

    /**
     * 检查是否应该显示更新弹窗
     * 如果存在下载进度弹窗或者已经存在更新弹窗，则不显示新的更新弹窗
     */
    private fun shouldShowUpdateDialog(): Boolean {
        // 1. 检查是否有正在进行的下载任务
        if (ApkDownloadManager.isUpdateDownloadActive()) {
            return false
        }

        // 2. 检查 FragmentManager 中是否已有更新弹窗
        val fm = supportFragmentManager
        // Existing dialogs are found by these tag strings only, so a dialog shown under a
        // different tag would not block a new one.
        val downloadDialog = fm.findFragmentByTag("CyDownloadBottomDialog")
        val forceDialog = fm.findFragmentByTag("CyDownloadForceBottomDialog")

        // Returns true only when no update download is active and neither dialog tag is present.
        return downloadDialog == null && forceDialog == null
    }

    private fun showDownloadDialog(
        version: String,
        downloadUrl: String,
        isForce: Boolean,
        description: String?,
        isManualCheck: Boolean = false
    ) {

        // 再次检查，防止异步回调期间状态改变
        if (!shouldShowUpdateDialog()) return

        // A forced update uses the non-cancelable dialog, which never records a skipped version.
        if (isForce) {
            // 强制更新：使用不可取消的弹窗
            showForceDownloadDialog(version, downloadUrl, description)
        } else {
            // 可选更新：使用可取消的弹窗
            val dialog = CyDownloadBottomDialog.newInstance(
                version = version,
                downloadUrl = downloadUrl,
                desc = description
            )

            // 如果不是手动检查(即自动检查)，点击关闭时记录跳过
            if (!isManualCheck) {
                // Only dismissals after an automatic check save the version as skipped. The next
                // automatic check for that version then stops early, while a manual check ignores
                // the record.
                dialog.onUserDismissListener = {
                    getSharedPreferences(PREF_UPDATE, Context.MODE_PRIVATE)
                        .edit()
                        .putString(KEY_SKIPPED_VERSION, version)
                        .apply()
                }
            }

            // Choosing a background download needs no action here.
            dialog.onBackgroundDownloadClickListener = {
            }
            // The downloaded APK path is passed to `requestInstallOnForeground`.
            dialog.onDownloadCompleteListener = { apkPath ->
                // 尝试直接安装
                ApkDownloadManager.requestInstallOnForeground(apkPath)
            }
            dialog.onDownloadErrorListener = { error ->
                Toast.makeText(this, "下载失败：$error", Toast.LENGTH_SHORT).show()
            }

            dialog.show(supportFragmentManager)
        }
    }

    private fun showForceDownloadDialog(
        version: String,
        downloadUrl: String,
        description: String?
    ) {
        val dialog = CyDownloadForceBottomDialog.newInstance(
            version = version,
            downloadUrl = downloadUrl,
            desc = description
        )

        // The forced dialog's completion handler does nothing here; only errors are reported by a
        // toast.
        dialog.onDownloadCompleteListener = { _ ->
        }
        dialog.onDownloadErrorListener = { error ->
            Toast.makeText(this, "下载失败：$error", Toast.LENGTH_SHORT).show()
        }

        dialog.show(supportFragmentManager)
    }
}
