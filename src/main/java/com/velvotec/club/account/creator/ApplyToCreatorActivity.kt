/*
 * Lets the user apply for creator status for an account passed in by uid and nickname. enter puts
 * both values into the intent. onFinishCreateView shows them and binds the submit button to apply.
 * apply sends the request in a coroutine tied to the activity's lifecycle. The loading dialog
 * opens at start and closes in both outcomes, and the answer line shows either the submission time
 * or the error message.
 */
package com.velvotec.club.account.creator

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.velvotec.club.R
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.api.model.user.request.CreatorApplyRequest
import com.velvotec.club.api.model.user.response.CyUserInfoModel
import com.velvotec.club.common.base.CyBaseActivity
import kotlinx.coroutines.launch

/**
 * 申请成为创作者页：为传入的账号提交申请，并显示服务端的答复（受理或拒绝的原因）。
 */
class ApplyToCreatorActivity : CyBaseActivity() {

    private lateinit var tvAnswer: TextView

    companion object {
        private const val EXTRA_NICKNAME = "nickname"
        private const val EXTRA_UID = "uid"

        /**
         * The extras written here must use the same keys that onFinishCreateView reads.
         */
        @JvmStatic
        fun enter(activity: Activity, user: CyUserInfoModel) {
            val intent = Intent(activity, ApplyToCreatorActivity::class.java)
                .putExtra(EXTRA_NICKNAME, user.nickname)
                .putExtra(EXTRA_UID, user.uid)
            activity.startActivity(intent)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_apply_to_creator
    }

    override fun isActionBarVisible(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return "申请成为创作者"
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        val uid = intent.getStringExtra(EXTRA_UID)
        findViewById<TextView>(R.id.tv_apply_creator_account).text =
            "申请账号：${intent.getStringExtra(EXTRA_NICKNAME).orEmpty()}（ID ${uid.orEmpty()}）"
        tvAnswer = findViewById(R.id.tv_apply_creator_answer)
        findViewById<View>(R.id.tv_apply_creator_submit).setOnClickListener { apply(uid) }
    }

    private fun apply(uid: String?) {
        lifecycleScope.launch {
            // The uid is sent as read from the intent, even when it is null. Only onStart opens
            // the loading dialog, so any new outcome branch must also call hideLoadingDialog.
            asFlow { CyClient.cyApi.applyCreator(CreatorApplyRequest(uid)) }
                .collectSimple(
                    onStart = { showLoadingDialog("正在提交..") },
                    onSuccess = { answer ->
                        hideLoadingDialog()
                        tvAnswer.text = "申请已提交，等待审核（${answer?.createdAt.orEmpty()}）"
                    },
                    onError = { message ->
                        hideLoadingDialog()
                        tvAnswer.text = message
                    }
                )
        }
    }
}
