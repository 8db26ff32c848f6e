/*
 * Screen that takes free-text feedback in an EditText. Tapping the submit button shows a short
 * warning toast when the text is empty. Otherwise, one second later, it shows a long confirmation
 * toast and closes itself. The base class builds the view from the layout and title hooks, then
 * calls onFinishCreateView, which wires the click listener. onDestroy hides the soft keyboard.
 */
package com.velvotec.club.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.ToastUtils
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.common.views.CyCustomButton

class CySettingFeedBackActivity : CyBaseActivity() {
    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, CySettingFeedBackActivity::class.java).apply {
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        @JvmStatic
        fun enter(context: Context) {
            context.startActivity(getIntent(context))
        }
    }

    private val submitBtn by CLDelegates.viewFinder<CyCustomButton>(this, R.id.cycb_setting_logout)
    private val inputEdit by CLDelegates.viewFinder<EditText>(this, R.id.info_tv)

    override fun getContentViewId() = R.layout.activity_setting_feed_back
    override fun getRootBackgroundColor() = R.color.window_bg_color
    override fun getRootBackgroundDrawable(): Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.splash_bg, null)
    override fun isActionBarVisible() : Boolean = true
    override fun getTitleText() : String  = "意见反馈"

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        initViews()
    }

    private fun initViews() {
        submitBtn.setOnClickListener {
            val content = inputEdit.text.toString()
            // Only a completely empty string is rejected here; input made only of spaces passes
            // this check.
            if (content.isEmpty()) {
                ToastUtils.showShort("请填写您的宝贵意见")
            } else {
                // The callback runs on the base class's mHandler after 1000 ms, and finish() comes
                // after the toast is shown, so the message stays visible after the screen closes.
                mHandler.postDelayed({
                    ToastUtils.showLong("您的宝贵意见已经提交成功，谢谢！")
                    finish()
                }, 1000)
            }
        }
    }

    override fun onDestroy() {
        hideKeyboard(inputEdit)
        super.onDestroy()
    }

    private fun hideKeyboard(view: View?) {
        val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.hideSoftInputFromWindow(view?.windowToken, 0)
    }
}
