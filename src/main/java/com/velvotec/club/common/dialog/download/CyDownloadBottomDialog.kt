/*
 * A bottom-anchored dialog that offers an APK update, then runs the download through the shared
 * ApkDownloadManager and shows its progress. newInstance packs the version, URL, optional save
 * path and description into arguments, and onViewCreated reads them and wires the three buttons.
 * Confirm swaps the button row for the progress bar and background button, then starts the
 * download with this dialog's listener. Background puts the manager in background mode, installs a
 * listener that forwards to the external callbacks, and dismisses. A finished download goes to the
 * external listener when one is set; otherwise it leads to a deferred foreground install or a
 * direct install.
 */
package com.velvotec.club.common.dialog.download

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R
import com.velvotec.club.common.download.ApkDownloadManager
import com.velvotec.club.common.views.DownloadProgressView

class CyDownloadBottomDialog : DialogFragment() {
    
    /**
     * These delegates are first read in initViews, which runs from onViewCreated, after the layout
     * has been inflated.
     */
    private val tvVersion: TextView by CLDelegates.viewFinder(this, R.id.tv_download_dialog_version)
    private val dpvProgress: DownloadProgressView by CLDelegates.viewFinder(this, R.id.dpv_download_progress)
    private val tvBackground: TextView by CLDelegates.viewFinder(this, R.id.tv_download_dialog_background)
    private val tvCancel: TextView by CLDelegates.viewFinder(this, R.id.btn_dialog_download_cancel)
    private val tvConfirm: TextView by CLDelegates.viewFinder(this, R.id.btn_dialog_download_confirm)
    private val tvBtnContainer: LinearLayout by CLDelegates.viewFinder(this, R.id.ll_dialog_download_btn_container)
    
    private var downloadUrl: String? = null
    private var updateDesc: String? = null
    
    /**
     * A nullable second handle on the progress bar, so download callbacks can touch it safely;
     * onDestroyView sets it to null, which turns late progress updates into no-ops.
     */
    private var progressView: DownloadProgressView? = null
    /**
     * The manager is a singleton object, so a running download and its current listener are not
     * tied to this fragment's lifetime.
     */
    private val downloadManager = ApkDownloadManager
    /** 下载完成/失败的外部回调；转后台后由后台监听器转发到这里。 */
    var onDownloadCompleteListener: ((String) -> Unit)? = null
    var onDownloadErrorListener: ((String) -> Unit)? = null
    var onBackgroundDownloadClickListener: (() -> Unit)? = null

    /** 用户点“取消”关闭对话框时回调。 */
    var onUserDismissListener: (() -> Unit)? = null

    /**
     * Public, but initViews overwrites it from the arguments, so a value set before the view is
     * created is replaced.
     */
    var newVersion: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        // Together with the outside-touch setting above, this leaves the buttons and
        // onDownloadComplete as the only ways the dialog closes.
        isCancelable = false  // 禁用返回键关闭
        return dialog
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_dowload_bottom, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 绑定进度条
        progressView = view.findViewById(R.id.dpv_download_progress)
        
        initViews()
        
        setupListeners()
    }
    
    override fun onDestroyView() {
        progressView = null
        super.onDestroyView()
    }
    
    override fun onStart() {
        super.onStart()
        // 设置Dialog宽度为屏幕宽度的95%，靠下显示
        dialog?.window?.let { window ->
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            // 获取屏幕宽度
            val displayMetrics = resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            // 宽度为屏幕的95%
            params.width = (screenWidth * 0.95).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // 距离底部20dp
            val marginBottom = (20 * displayMetrics.density).toInt()
            // With bottom gravity, y lifts the window up from the bottom edge; at density 3.0 that
            // is 60 px.
            params.y = marginBottom
            window.attributes = params
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }
    
    /** 更新描述优先用传入的 desc，为空时才用写死的兜底文案。 */
    private fun initViews() {
        newVersion = arguments?.getString(ARG_VERSION)
        updateDesc = arguments?.getString(ARG_DESC)
        // newVersion must be assigned first, because the fallback text reads it.
        tvVersion.text = resolveUpdateDescText()
        downloadUrl = arguments?.getString(ARG_DOWNLOAD_URL)
        dpvProgress.setMax(100)
        dpvProgress.setProgress(0)
    }

    private fun resolveUpdateDescText(): String {
        val desc = updateDesc?.takeIf { it.isNotBlank() }
        // A null or blank desc falls back; with version "2.1.0" the text becomes the fixed prompt
        // with "2.1.0" inserted before the line break.
        return desc ?: buildString {
            append("检测到新版本")
            append(newVersion ?: "")
            append("\n是否进行更新体验新版本？")
        }
    }
    
    private fun setupListeners() {
        tvBackground.setOnClickListener {
            // 界面层：切换到后台下载
            downloadManager.switchToBackground()
            
            // 重新设置回调到后台模式
            attachBackgroundDownloadListener()
            
            // 调用外部后台下载点击监听器
            onBackgroundDownloadClickListener?.invoke()
            
            // The background listener is swapped in before dismissing, so completion no longer
            // goes through this dialog's own listener.
            dismiss()
        }
        
        tvCancel.setOnClickListener {
            // 界面层：取消下载
            downloadManager.cancelDownload()
            // 通知外部用户已取消
            onUserDismissListener?.invoke()
            // The manager's cancel is called whether or not a download was ever started.
            dismissAllowingStateLoss()
        }
        
        tvConfirm.setOnClickListener {
            tvBtnContainer.visibility =  View.GONE
            tvBackground.visibility = View.VISIBLE
            dpvProgress.visibility = View.VISIBLE
            tvVersion.text = "正在更新到最新版本" + newVersion
            // The dialog stays open during the download and closes only from the background button
            // or on completion.
            startDownload()
        }
    }
    
    private fun attachBackgroundDownloadListener() {
        // 转后台后弹窗已 dismiss，把完成/失败转给外部监听器
        val completeListener = onDownloadCompleteListener
        val errorListener = onDownloadErrorListener
        downloadManager.replaceDownloadListener(object : ApkDownloadManager.DownloadListener {
            override fun onProgress(progress: Int) {}
            override fun onComplete(filePath: String) {
                if (completeListener != null) {
                    completeListener.invoke(filePath)
                } else {
                    // 未设置外部监听器：请求回到前台后再安装
                    ApkDownloadManager.requestInstallOnForeground(filePath)
                }
            }
            override fun onError(error: String) {
                errorListener?.invoke(error)
            }
        })
    }
    
    private fun startDownload() {
        val context = requireContext()
        
        val url = downloadUrl
        // A null or empty URL is reported through the error callback and nothing is started, but
        // the dialog still shows the progress view.
        if (url.isNullOrEmpty()) {
            onDownloadError("下载URL为空")
            return
        }
        
        // An explicit save path from the arguments wins; otherwise the manager supplies its
        // default for this context.
        val savePath = arguments?.getString(ARG_SAVE_PATH) ?: downloadManager.getDefaultSavePath(context)
        
        downloadManager.startDownload(
            context,
            url,
            savePath,
            downloadListener,
            false
        )
    }
    
    /**
     * This property is initialized when the dialog is constructed, so it already exists before any
     * click can call startDownload.
     */
    private val downloadListener = object : ApkDownloadManager.DownloadListener {
        override fun onProgress(progress: Int) {
            progressView?.setProgress(progress)
        }
        
        override fun onComplete(filePath: String) {
            onDownloadComplete(filePath)
        }
        
        override fun onError(error: String) {
            onDownloadError(error)
        }
    }

    /**
     * There is one install route per case: the external listener first, then a deferred install
     * while an update download is active, then a direct install if the fragment still has an
     * activity.
     */
    private fun onDownloadComplete(filePath: String) {
        // 优先交给外部监听器
        val completeListener = onDownloadCompleteListener
        if (completeListener != null) {
            completeListener.invoke(filePath)
        } else if (downloadManager.isUpdateDownloadActive()) {
            // 后台更新任务进行中：请求回到前台后再安装
            ApkDownloadManager.requestInstallOnForeground(filePath)
        } else {
            // 否则直接安装
            activity?.let { downloadManager.installApk(it, filePath) }
        }
        // Completion can arrive after the dialog has already left its FragmentManager. Dismissing
        // a fragment that is not added would throw, so it is skipped.
        if (isAdded) dismissAllowingStateLoss()
    }
    
    private fun onDownloadError(error: String) {
        onDownloadErrorListener?.invoke(error)
    }
    
    /**
     * 设置进度
     * @param progress 进度百分比 (0-100)
     */
    fun setProgress(progress: Int) {
        // This is ignored when the view has not been created yet or has been destroyed.
        progressView?.setProgress(progress)
    }

    fun setProgress(progress: Float) {
        progressView?.setProgress(progress)
    }
    
    /**
     * 设置版本号
     * @param version 版本号
     */
    fun setVersion(version: String) {
        // Without a view the new version text is dropped, not kept for later.
        if (view != null) {
            tvVersion.text = "正在更新到最新版本"+ version
        }
    }
    
    /**
     * 显示Dialog
     * @param fragmentManager FragmentManager
     */
    fun show(fragmentManager: FragmentManager) {
        // 防重复：已有实例显示中则不再叠加新弹窗
        if (fragmentManager.findFragmentByTag(TAG) != null) return
        // Showing under TAG is what lets the lookup above find this instance on the next call.
        show(fragmentManager, TAG)
    }
    
    companion object {
        const val TAG = "CyDownloadBottomDialog"
        private const val ARG_VERSION = "arg_version"
        private const val ARG_DOWNLOAD_URL = "arg_download_url"
        private const val ARG_SAVE_PATH = "arg_save_path"
        private const val ARG_DESC = "arg_desc"

        /**
         * Null values are stored as null in the bundle and trigger the fallbacks: no URL reports
         * an error on confirm, and no desc uses the built-in prompt.
         */
        fun newInstance(
            version: String = "1.0.0",
            downloadUrl: String? = null,
            savePath: String? = null,
            desc: String? = null
        ): CyDownloadBottomDialog {
            val dialog = CyDownloadBottomDialog()
            val bundle = Bundle()
            bundle.putString(ARG_VERSION, version)
            bundle.putString(ARG_DOWNLOAD_URL, downloadUrl)
            bundle.putString(ARG_SAVE_PATH, savePath)
            bundle.putString(ARG_DESC, desc)
            dialog.arguments = bundle
            return dialog
        }
    }
}
