/*
 * Runs the launch screen. It first shows the user agreement, and finishes if the user declines.
 * After acceptance it initialises the SDK if that is not done yet and stores the first install
 * time. If it is not the task root but was launched from the launcher, it finishes. Otherwise it
 * schedules the home page to open after 1500ms on a main-thread handler. onDestroy clears that
 * handler so a pending open cannot run after the screen is gone.
 */
package com.velvotec.club.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.business.activity.base.TgFragmentActivity
import com.business.app.CyApplication
import com.velvotec.club.R
import com.common.assistant.AgreementManager
import com.tencent.mmkv.MMKV

class StartPageActivity : TgFragmentActivity() {

  companion object {

    @JvmStatic
    fun enter(context: Context) {
      val intent = getIntent(context)
      context.startActivity(intent)
    }

    @JvmStatic
    fun getIntent(context: Context): Intent {
      val intent = Intent(context, StartPageActivity::class.java)
      if (context !is Activity) {  //Application等
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      return intent
    }
  }

  /**
   * The runnable below and onDestroy's cleanup both use this one handler, so clearing it cancels
   * any pending open.
   */
  private val tmpHandler = Handler(Looper.getMainLooper())
  private val runnable = StartHandler()

  override fun onDestroy() {
    tmpHandler.removeCallbacksAndMessages(null)
    super.onDestroy()
  }

  override fun getContentViewId() = R.layout.activity_splash_ad_view

  override fun isActionBarVisible() = false

  override fun statusBarColor(): Int {
    return R.color.transparent
  }

  override fun translucentStatus(): Boolean {
    return true
  }

  override fun fitSystemWindows(): Boolean {
    return false
  }

  override fun hasBack(): Boolean {
    return false
  }

  override fun getTitleText(): String {
    return ""
  }

  override fun onFinishCreateView() {
    check2Policy()
  }

  //先确认用户协议，同意后再继续启动流程
  private fun check2Policy() {
    AgreementManager.Builder(this).setAgreementListener {
      if (it) {//同意
        runMainProgress()
      } else {//否定
        finish()
      }
    }.build()
  }

  private fun runMainProgress() {
    //执行初始化
    if (!CyApplication.APPLICATION_INIT) {
      CyApplication.instance().initSdk()
    }
    //记录安装时间
    if (MMKV.defaultMMKV().decodeLong("install_time", 0L) <= 0L) {
      MMKV.defaultMMKV().encode("install_time", System.currentTimeMillis())
    }
    //判断该Activity是否为 task中的 根Activity
    if (!isTaskRoot) {
      // The result is true only for a MAIN action with the LAUNCHER category; a null intent counts
      // as false.
      val needFinish = intent?.run {
        val action = intent?.action
        (hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action)
      } ?: false
      if (needFinish) {
        finish()
        return
      }
    }
    afterRegisterDo()
  }

  private fun afterRegisterDo() {
    startTime()
  }

  inner class StartHandler : Runnable {
    override fun run() {
      handleActivity()
    }
  }

  private fun startTime(delayTime: Long = 1500L) {
    // Clearing first means a repeated call restarts the 1500ms delay instead of queueing a second
    // open.
    tmpHandler.removeCallbacksAndMessages(null)
    tmpHandler.postDelayed(runnable, delayTime)
  }

  private fun handleActivity() {
    openMainActivity()
  }

  private fun openMainActivity() {
      HomePageActivity.enter(this)
      // Finishing after starting the home page means back from home does not return to this
      // screen.
      finish()
  }
}
