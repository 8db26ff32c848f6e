/*
 * Shows a bottom dialog that forces an app update and that the user cannot cancel. The version,
 * download URL and description travel as fragment arguments built by newInstance, and initViews
 * reads them once the view exists. Tapping confirm swaps the button for a progress bar and asks
 * ApkDownloadManager to download to its default path, with events coming back through
 * downloadListener. On completion the dialog notifies the host, starts installation and dismisses
 * itself. On error it notifies the host and restores the button and the description.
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
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R
import com.velvotec.club.common.download.ApkDownloadManager
import com.velvotec.club.common.views.CyCustomButton
import com.velvotec.club.common.views.DownloadProgressView

class CyDownloadForceBottomDialog : DialogFragment() {

    companion object {
        const val TAG = "CyDownloadForceBottomDialog"
        private const val ARG_VERSION = "arg_version"
        private const val ARG_DOWNLOAD_URL = "arg_download_url"
        private const val ARG_DESC = "arg_desc"

        /**
         * Values go into arguments rather than fields so they survive fragment recreation; a null
         * downloadUrl is accepted here and only reported as an error once the user taps confirm.
         */
        fun newInstance(version: String, downloadUrl: String?, desc: String? = null): CyDownloadForceBottomDialog {
            val fragment = CyDownloadForceBottomDialog()
            val args = Bundle()
            args.putString(ARG_VERSION, version)
            args.putString(ARG_DOWNLOAD_URL, downloadUrl)
            args.putString(ARG_DESC, desc)
            fragment.arguments = args
            return fragment
        }
    }

    private var downloadUrl: String? = null
    private var version: String? = null
    private var updateDesc: String? = null
    private val ivIcon: ImageView by CLDelegates.viewFinder(this, R.id.iv_force_download_icon)
    private val ivTitle: ImageView by CLDelegates.viewFinder(this, R.id.iv_force_download_title)
    private val tvContent: TextView by CLDelegates.viewFinder(this, R.id.tv_force_download_content)
    private val dpvProgress: DownloadProgressView by CLDelegates.viewFinder(this, R.id.dpv_force_download_progress)
    private val btnConfirm: CyCustomButton by CLDelegates.viewFinder(this, R.id.btn_force_download_confirm)
    /**
     * Nullable handle to the same progress view as dpvProgress, set only between onViewCreated and
     * onDestroyView, so progress callbacks arriving without a view are silently dropped.
     */
    private var progressView: DownloadProgressView? = null

    /**
     * Optional host callbacks receiving the saved file path or the error text; each runs before
     * this dialog's own handling of the event.
     */
    var onDownloadCompleteListener: ((String) -> Unit)? = null
    var onDownloadErrorListener: ((String) -> Unit)? = null

    private val downloadManager = ApkDownloadManager
    /**
     * Handed to the manager on each download start and forwards every event to this fragment, so
     * it keeps pointing at the fragment even after its view is destroyed.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Together with isCancelable = false, neither an outside touch nor the back key closes the
        // dialog; it dismisses itself after a completed download.
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_force_download_bottom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressView = view.findViewById(R.id.dpv_force_download_progress)
        initViews()
        setupListeners()
    }

    override fun onDestroyView() {
        progressView = null
        super.onDestroyView()
    }

    /**
     * Window sizing is done here because the dialog and its window exist by onStart; on a 1080 px
     * wide screen the width becomes 1026 px, and at density 3.0 the y offset is 60 px above the
     * bottom edge.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        val metrics = resources.displayMetrics
        params.width = (metrics.widthPixels * 0.95).toInt()
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.y = (20 * metrics.density).toInt()
        window.attributes = params
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private fun initViews() {
        version = arguments?.getString(ARG_VERSION)
        downloadUrl = arguments?.getString(ARG_DOWNLOAD_URL)
        updateDesc = arguments?.getString(ARG_DESC)

        tvContent.text = resolveUpdateDescText()
        ivIcon.setImageResource(R.drawable.cy_dialog_update_version_icon)
        ivTitle.setImageResource(R.drawable.cy_dialog_update_version_title)
        dpvProgress.setMax(100)
        dpvProgress.setProgress(0)
        dpvProgress.visibility = View.GONE
        btnConfirm.visibility = View.VISIBLE
    }

    /**
     * A null, empty or whitespace-only description falls back to the built-in default text; this
     * is also used to restore the text after an error.
     */
    private fun resolveUpdateDescText(): String {
        val desc = updateDesc?.takeIf { it.isNotBlank() }
        return desc ?: "检测到新版本，请更新后登录"
    }

    private fun setupListeners() {
        btnConfirm.setOnClickListener {
            // Hiding the button before starting keeps a second tap from launching a parallel
            // download; a missing version shows as an empty suffix.
            btnConfirm.visibility = View.GONE
            dpvProgress.visibility = View.VISIBLE
            tvContent.text = "正在更新到最新版本${version.orEmpty()}"
            startDownload()
        }
    }

    private fun startDownload() {
        val ctx = requireContext()
        val url = downloadUrl
        // A null or empty URL goes through the same error path as a failed download, which brings
        // the button back so the user can retry.
        if (url.isNullOrEmpty()) {
            onDownloadError("下载URL为空")
            return
        }

        val savePath = downloadManager.getDefaultSavePath(ctx)
        downloadManager.startDownload(ctx, url, savePath, downloadListener, false)
    }

    private fun onDownloadComplete(filePath: String) {
        onDownloadCompleteListener?.invoke(filePath)
        // Installation needs an Activity, so it is skipped when the fragment is detached;
        // dismissAllowingStateLoss avoids a crash if state was already saved, and isAdded skips
        // dismissing a removed fragment.
        activity?.let { downloadManager.installApk(it, filePath) }
        if (isAdded) dismissAllowingStateLoss()
    }

    private fun onDownloadError(error: String) {
        onDownloadErrorListener?.invoke(error)
        // The manager still holds this dialog's listener after its view is gone (e.g. the screen
        // turned), so there is then nothing to reset.
        if (view == null) return
        btnConfirm.visibility = View.VISIBLE
        dpvProgress.visibility = View.GONE
        tvContent.text = resolveUpdateDescText()
    }

    fun show(fragmentManager: FragmentManager) {
        // Checking the tag first stops a second copy from being added while one is already
        // showing, for example on repeated update checks.
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            return
        }
        show(fragmentManager, TAG)
    }
}
