/*
 * Bottom-anchored report dialog where the user picks a single reason tag, writes optional text,
 * attaches gallery images and submits. Tag taps and the submitting flag feed refreshSubmitState,
 * which enables the submit button only while a tag is chosen and no submit is running. Images go
 * from a permission request to PhotoUploaderWithCode to the adapter; picker results arrive through
 * onActivityResult, which forwards them to that uploader. On submit, any images are first uploaded
 * through FileUploadModel, wrapped as a suspend call. The joined server URLs are then handed to
 * onSubmit and the dialog dismisses.
 */
package com.velvotec.club.home.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import android.content.DialogInterface
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.business.model.FileObject
import com.business.model.FileUploadModel
import com.business.model.UploadCallback
import com.business.utils.PermissionHelpDialog
import com.velvotec.club.R
import com.velvotec.club.home.adapter.CommunityReportImageAdapter
import com.common.assistant.utils.OnPermResult
import com.common.bis.utils.DipUtils
import com.common.bis.utils.file.PhotoUploaderWithCode

import java.io.File

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class CommunityThreadReportDialog : DialogFragment() {

    /**
     * Holds at most one tag at a time; null means nothing is chosen, which keeps submit disabled.
     */
    private var selectedTag: String? = null
    /**
     * Set true when a submit starts and reset only if the image upload fails; on success the
     * dialog is dismissed instead.
     */
    private var submitting = false
    private val imageAdapter = CommunityReportImageAdapter()
    private var photoUploader: PhotoUploaderWithCode? = null

    /**
     * Receives the selected tag, the trimmed reason text (possibly empty) and comma-joined image
     * URLs, or null when no image was attached.
     */
    var onSubmit: ((tag: String?, content: String, image: String?) -> Unit)? = null
    /**
     * Called from onDismiss, so it fires after a submit as well as on any other dismissal.
     */
    var onDismissCallback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_community_thread_report, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editText = view.findViewById<EditText>(R.id.et_report_reason)
        val submitView = view.findViewById<TextView>(R.id.btn_report_submit)
        // 初始化图片列表
        setupImageList(view)

        val tagViews = listOf(
            view.findViewById<TextView>(R.id.tv_report_tag_angry) to TAG_ANGRY,
            view.findViewById<TextView>(R.id.tv_report_tag_attack) to TAG_ATTACK,
            view.findViewById<TextView>(R.id.tv_report_tag_porn) to TAG_PORN,
            view.findViewById<TextView>(R.id.tv_report_tag_ad) to TAG_AD,
            view.findViewById<TextView>(R.id.tv_report_tag_spam) to TAG_SPAM,
            view.findViewById<TextView>(R.id.tv_report_tag_privacy) to TAG_PRIVACY,
            view.findViewById<TextView>(R.id.tv_report_tag_illegal) to TAG_ILLEGAL,
            view.findViewById<TextView>(R.id.tv_report_tag_other) to TAG_OTHER
        )


        // The lambda's view is the tag TextView, shadowing the root view parameter.
        tagViews.forEach { (view, tag) ->
            view.setOnClickListener {
                // Tapping the active tag again clears it, e.g. tapping TAG_AD twice leaves
                // selectedTag null and submit disabled.
                selectedTag = if (selectedTag == tag) null else tag
                // Restyles every tag so that only the one equal to selectedTag looks selected.
                tagViews.forEach { (tagView, label) ->
                    bindTagStyle(tagView, label == selectedTag)
                }
                refreshSubmitState(submitView)
            }
        }

        view.findViewById<View>(R.id.layout_report_add_evidence).setOnClickListener {
            requestGalleryPermission()
        }



        submitView.setOnClickListener {
            // Extra guard so taps are ignored while no tag is chosen or a submit is running.
            if (!submitView.isEnabled) {
                return@setOnClickListener
            }
            val content = editText.text?.toString().orEmpty().trim()
            // Keeps only entries that carry either a local path or a server URL.
            val validImages = imageAdapter.getImageList().filter { 
                !it.localUrl.isNullOrBlank() || !it.serverUrl.isNullOrBlank() 
            }
            // Disables the button before uploading so a second tap cannot start another submit.
            submitting = true
            refreshSubmitState(submitView)
            
            if (validImages.isNotEmpty()) {
                // Bound to the view lifecycle, so the coroutine is cancelled when the dialog's
                // view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    val serverUrl = uploadImages(validImages.toMutableList())
                    // Null or blank covers upload errors, exceptions and uploads that returned no
                    // URL; the button is re-enabled so the user can retry.
                    if (serverUrl.isNullOrBlank()) {
                        submitting = false
                        refreshSubmitState(submitView)
                        ToastUtils.showShort("图片上传失败")
                        return@launch
                    }
                    onSubmit?.invoke(selectedTag, content, serverUrl)
                    dismissAllowingStateLoss()
                }
            } else {
                // Without images the report is delivered at once with a null image.
                onSubmit?.invoke(selectedTag, content, null)
                dismissAllowingStateLoss()
            }
        }
        // Sets the initial state, which is disabled because no tag is selected yet.
        refreshSubmitState(submitView)
    }

    private fun refreshSubmitState(submitView: TextView) {
        // For example, with a tag selected and not submitting, the button is enabled at alpha 1;
        // while submitting it is disabled at 0.45 and shows the in-progress text.
        val canSubmit = !submitting && !selectedTag.isNullOrBlank()
        submitView.isEnabled = canSubmit
        submitView.alpha = if (canSubmit) 1f else 0.45f
        submitView.text = if (submitting) "提交中..." else "提交"
    }

    private fun bindTagStyle(view: TextView, selected: Boolean) {
        val ctx = view.context
        if (selected) {
            view.setBackgroundResource(R.drawable.bg_community_report_option_selected)
            view.setTextColor(Color.parseColor("#D5F612"))
        } else {
            view.setBackgroundResource(R.drawable.bg_community_report_option_unselected)
            view.setTextColor(ContextCompat.getColor(ctx, R.color.community_text_hint))
        }
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the dialog window exists: a transparent background lets the
        // layout's own background show, and the window sits full width at the bottom with 0.55
        // dim.
        dialog?.window?.let { w ->
            w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            w.setGravity(Gravity.BOTTOM)
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val lp = w.attributes
            lp.dimAmount = 0.55f
            w.attributes = lp
        }
    }

    fun show(fm: FragmentManager) {
        show(fm, TAG)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }



    /**
     * Forwards results so the uploader created in openGallery can deliver the picked path to its
     * selectGallery callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        photoUploader?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 设置图片列表
     */
    private fun setupImageList(view: View) {
        val imageRecyclerView = view.findViewById<RecyclerView>(R.id.rv_report_images)
        imageRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        imageRecyclerView.adapter = imageAdapter
        // 设置间距
        imageRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: android.graphics.Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item after the first gets a 4dp left offset, so the list has no leading
                // gap.
                val position = parent.getChildAdapterPosition(view)
                if (position > 0) {
                    outRect.left = DipUtils.dip2px(requireContext(), 4f)
                }
            }
        })

        // 设置删除回调
        imageAdapter.onDeleteClickListener = { position ->
            imageAdapter.removeImage(position)
        }
    }

    /**
     * 请求相册权限
     */
    private fun requestGalleryPermission() {
        // Checked before prompting, so the permission dialog is not shown when no more images can
        // be added.
        if (!imageAdapter.canAddMore()) {
            ToastUtils.showShort("最多只能添加9张图片")
            return
        }
        
        PermissionHelpDialog.request(
            requireActivity(),
            "我们需要访问您的相册，以便您上传举报凭证。",
            PermissionHelpDialog.PERMISSION_READ_WRITE_TYPE,
            object : OnPermResult {
                override fun granted() {
                    openGallery()
                }

                override fun rejected() {
                    ToastUtils.showLong("用户授权失败")
                }
            }
        )
    }

    /**
     * 打开相册
     */
    private fun openGallery() {
        // Created once and reused, so the same instance both starts the picker and receives the
        // forwarded result.
        if (photoUploader == null) {
            photoUploader = PhotoUploaderWithCode(requireActivity())
        }
        photoUploader?.selectGallery({ requestCode, imgPath, uri ->
            val file = File(imgPath)
            // Converts bytes to MB; 31,457,280 bytes gives exactly 30.0 and passes, while any
            // larger file is rejected.
            val sizeInMB = file.length() / 1024.0 / 1024.0
            if (sizeInMB > 30) {
                Toast.makeText(requireContext(), "图片大小不能超过30M", Toast.LENGTH_SHORT).show()
                return@selectGallery
            }
            
            // Checked again when the pick is delivered, just before adding.
            if (!imageAdapter.canAddMore()) {
                ToastUtils.showShort("最多只能添加9张图片")
                return@selectGallery
            }
            
            // 添加到图片列表
            imageAdapter.addImage(imgPath!!)
        }, false, CALLBACK_CODE_REPORT_IMAGE)
    }

    /**
     * 上传图片文件
     */
    suspend fun uploadImages(images: MutableList<FileObject>): String? {
        // Turns the callback-based upload into a suspend call that resumes with the comma-joined
        // non-empty server URLs, or with null on error, exception or no URLs.
        return suspendCancellableCoroutine { continuation ->
            val serviceScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
            serviceScope.launch {
                try {
                    val model = FileUploadModel()
                    model.uploadFile(images, object : UploadCallback {
                        override fun onSuccess(files: List<FileObject>) {
                            // For example, returned URLs url1, "" and null give "url1"; if none
                            // remain, ifEmpty turns "" into null.
                            val uploadedUrls = files.mapNotNull { it.serverUrl }
                            val result = uploadedUrls
                                .filter { it.isNotEmpty() }
                                .joinToString(",")
                            continuation.resume(result.ifEmpty { null })
                        }
                        
                        override fun onError(files: List<FileObject>, error: String) {
                            continuation.resume(null)
                        }
                    })
                } catch (e: Exception) {
                    // Covers exceptions thrown synchronously while starting the upload.
                    continuation.resume(null)
                }
            }
        }
    }

    companion object {
        const val TAG = "community_thread_report"
        /**
         * Request code passed to selectGallery for this dialog's image picks.
         */
        private const val CALLBACK_CODE_REPORT_IMAGE = 2003
        /**
         * The tag strings themselves are what onSubmit receives as tag.
         */
        const val TAG_ANGRY = "单纯急了(｀皿´)"
        const val TAG_ATTACK = "人身攻击"
        const val TAG_PORN = "色情"
        const val TAG_AD = "广告引流"
        const val TAG_SPAM = "刷屏引战"
        const val TAG_PRIVACY = "隐私泄露"
        const val TAG_ILLEGAL = "违法违规"
        const val TAG_OTHER = "其他问题"

        fun newInstance(): CommunityThreadReportDialog = CommunityThreadReportDialog()
    }
}
