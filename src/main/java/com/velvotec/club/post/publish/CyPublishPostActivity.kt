package com.velvotec.club.post.publish

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.velvotec.club.R
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.post.detail.viewmodel.PostDetailViewModel
import com.common.utils.DipUtils
import kotlinx.coroutines.launch

/**
 * 发帖 / 重新编辑帖子页：编辑态下用原帖内容填充标题与正文。
 * CyApi has no post create/edit call yet, so the form is not submitted from here.
 */
class CyPublishPostActivity : CyBaseActivity() {

    private val viewModel: PostDetailViewModel by viewModels()
    private lateinit var etTitle: EditText
    private lateinit var etContent: EditText

    companion object {
        private const val EXTRA_POST_ID = "post_id"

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
        return "编辑帖子"
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        val contentFrame = findViewById<View>(R.id.root_background_bg).parent as FrameLayout
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            val pad = DipUtils.dpToPx(16)
            setPadding(pad, pad, pad, pad)
        }
        contentFrame.addView(root, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        etTitle = EditText(this).apply { hint = "标题" }
        etContent = EditText(this).apply {
            hint = "正文"
            minLines = 6
        }
        root.addView(etTitle)
        root.addView(etContent)
        intent.getStringExtra(EXTRA_POST_ID)?.takeIf { it.isNotBlank() }?.let { loadPost(it) }
    }

    private fun loadPost(postId: String) {
        lifecycleScope.launch {
            viewModel.loadPost(postId).collectSimple(
                onStart = { showLoadingDialog() },
                onSuccess = { post ->
                    hideLoadingDialog()
                    etTitle.setText(post?.title.orEmpty())
                    etContent.setText(post?.content.orEmpty())
                },
                onError = { message ->
                    hideLoadingDialog()
                    Toast.makeText(this@CyPublishPostActivity, "加载帖子失败: $message", Toast.LENGTH_SHORT).show()
                }
            )
        }
    }
}
