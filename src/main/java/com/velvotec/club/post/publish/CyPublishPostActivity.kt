package com.velvotec.club.post.publish

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.business.model.FileObject
import com.velvotec.club.R
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.post.request.PostPublishRequest
import com.velvotec.club.api.model.post.response.PostItem
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.common.views.CyCustomButton
import com.velvotec.club.home.fragment.artwork.model.UserArtworkModel
import com.velvotec.club.post.detail.CyPostDetailActivity
import com.velvotec.club.post.detail.viewmodel.PostDetailViewModel
import com.velvotec.club.production.adapter.ProductionContentImageAdapter
import com.velvotec.club.production.uploadImagesToServer
import com.common.bis.utils.file.PhotoUploaderWithCode
import com.common.utils.DipUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 发帖 / 重新编辑帖子页：标题、正文、图片与关联作品；编辑态下用原帖内容填充。
 * 图片经 FileUploadModel 上传后，帖子通过 publishPost 发布，成功后打开帖子详情。
 */
class CyPublishPostActivity : CyBaseActivity() {

    private val viewModel: PostDetailViewModel by viewModels()
    private lateinit var etTitle: EditText
    private lateinit var etContent: EditText
    private lateinit var tvWork: TextView
    private lateinit var btnPublish: CyCustomButton
    private val imageAdapter = ProductionContentImageAdapter()
    private val photoUploader by lazy { PhotoUploaderWithCode(this) }
    private var selectedWork: UserArtworkModel? = null

    private val postId: String?
        get() = intent.getStringExtra(EXTRA_POST_ID)?.takeIf { it.isNotBlank() }

    companion object {
        private const val EXTRA_POST_ID = "post_id"
        private const val CALLBACK_CODE_IMAGE = 1003

        /** A null postId opens an empty form for a new post. */
        @JvmStatic
        fun getIntentForEdit(activity: Activity, postId: String?): Intent {
            return Intent(activity, CyPublishPostActivity::class.java).putExtra(EXTRA_POST_ID, postId)
        }
    }

    override fun getContentViewId(): Int {
        return 0
    }

    override fun isActionBarVisible(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return if (postId == null) "发布帖子" else "编辑帖子"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        photoUploader.onActivityResult(requestCode, resultCode, data)
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        val contentFrame = findViewById<View>(R.id.root_background_bg).parent as FrameLayout
        val pad = DipUtils.dpToPx(16)
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        contentFrame.addView(root, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        etTitle = EditText(this).apply { hint = "标题（选填）" }
        etContent = EditText(this).apply {
            hint = "分享你的新作品、创作心得…"
            minLines = 5
            gravity = android.view.Gravity.TOP
        }
        val rvImages = RecyclerView(this).apply {
            layoutManager = GridLayoutManager(this@CyPublishPostActivity, 4)
            adapter = imageAdapter
        }
        imageAdapter.setOnAddImageClickListener { pickImage() }
        tvWork = TextView(this).apply {
            textSize = 15f
            setTextColor(0xFF333333.toInt())
            setPadding(0, pad, 0, pad)
            setOnClickListener { selectWork() }
        }
        btnPublish = CyCustomButton(this).apply {
            setTitle("发布")
            textSize = 16f
            setTextColor(0xFF333333.toInt())
            setBackgroundColor(0xFFC2FE00.toInt())
            setOnClickListener { submit() }
        }
        root.addView(etTitle)
        root.addView(etContent)
        root.addView(rvImages, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(tvWork)
        root.addView(btnPublish, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DipUtils.dpToPx(48)))
        showWork()
        postId?.let { loadPost(it) }
    }

    private fun loadPost(postId: String) {
        lifecycleScope.launch {
            viewModel.loadPost(postId).collectSimple(
                onStart = { showLoadingDialog() },
                onSuccess = { post: PostItem? ->
                    hideLoadingDialog()
                    etTitle.setText(post?.title.orEmpty())
                    etContent.setText(post?.content.orEmpty())
                    imageAdapter.setData(post?.images?.map { url -> FileObject().apply { serverUrl = url } })
                    selectedWork = post?.work
                    showWork()
                },
                onError = { message ->
                    hideLoadingDialog()
                    Toast.makeText(this@CyPublishPostActivity, "加载帖子失败: $message", Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

    private fun pickImage() {
        photoUploader.selectGallery({ _, path, _ -> path?.let { imageAdapter.addImage(it) } }, false, CALLBACK_CODE_IMAGE)
    }

    private fun selectWork() {
        val sheet = ArtworkSelectorBottomSheet.newInstance(selectedWork?.id)
        sheet.onConfirmListener = { work ->
            selectedWork = work
            showWork()
        }
        sheet.show(supportFragmentManager, "ArtworkSelectorBottomSheet")
    }

    private fun showWork() {
        tvWork.text = "关联作品：${selectedWork?.title ?: "未选择"} ›"
    }

    private fun submit() {
        val content = etContent.text.toString().trim()
        val images = imageAdapter.getImageList()
        if (content.isEmpty() && images.isEmpty()) {
            Toast.makeText(this, "请输入帖子内容或添加图片", Toast.LENGTH_SHORT).show()
            return
        }
        btnPublish.isEnabled = false
        showLoadingDialog("正在发布...")
        lifecycleScope.launch {
            val urls = if (images.isEmpty()) "" else suspendCancellableCoroutine { continuation ->
                lifecycleScope.launch { uploadImagesToServer(images, continuation) }
            }
            if (images.isNotEmpty() && urls.isEmpty()) {
                publishFailed("图片上传失败")
                return@launch
            }
            val request = PostPublishRequest(postId, etTitle.text.toString().trim(), content, urls, selectedWork?.id)
            viewModel.publishPostFlow(request).collectSimple(
                onSuccess = { post ->
                    hideLoadingDialog()
                    Toast.makeText(this@CyPublishPostActivity, "发布成功", Toast.LENGTH_SHORT).show()
                    CyPostDetailActivity.enter(this@CyPublishPostActivity, post?.id)
                    setResult(RESULT_OK)
                    finish()
                },
                onError = { message -> publishFailed(message) }
            )
        }
    }

    private fun publishFailed(message: String) {
        hideLoadingDialog()
        btnPublish.isEnabled = true
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
