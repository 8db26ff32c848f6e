/*
 * Opens a barcode scanner once camera permission is held, then routes the decoded text. onCreate
 * checks the permission and either calls runMainProgress directly or asks through
 * PermissionDialog, which starts the scan on grant and finishes on rejection. runMainProgress sets
 * the layout and launches the scan, whose answer comes back in onActivityResult. An empty result
 * finishes the activity. Otherwise parseScanResult either records subject and isOldCode for
 * "superCar" codes and passes dev_sn on, or hands the text to jumpTo, which opens it as a web page
 * or shows it in a dialog.
 */
package com.business.activity.base

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.business.activity.WebViewActivity
import com.business.app.CyApplication
import com.business.core.google.zxing.integration.android.IntentIntegrator
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R
import com.common.assistant.toast.etoast.EToastUtils
import com.common.assistant.utils.PermissionDialog
import com.common.assistant.utils.SimplePermResult
import com.common.assistant.utils.clipboard.ClipboardInterface
import com.common.model.Subject

class QRScanActivity : BaseActionBarActivity() {

    /**
     * Read only in onActivityResult and jumpTo, which run after runMainProgress has set the
     * activity_qrscan content view.
     */
    private val progressBar: ProgressBar by CLDelegates.viewFinder(this, R.id.progress_bar)

    var user_identify = -1
    /**
     * Set by parseScanResult for "superCar" codes: Subject_2 when subject_type is "2", otherwise
     * Subject_3.
     */
    var subject = Subject.Subject_3
    /**
     * True when a "superCar" code carries no subject_type parameter, or an empty one.
     */
    var isOldCode = false
    var mNeedLoop = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        ) //全屏

        //扫码之前，先判断相机权限，ok之后进行扫描
        val mNeedLoop = intent.getBooleanExtra(JUMP_NEED_LOOP, false)
        // Keeps the caller's flag from enter(); it is false when the extra is absent.
        this.mNeedLoop = mNeedLoop
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            runMainProgress()
        } else {
            // Without permission no layout is set yet; the dialog callbacks either start the scan
            // or close the activity.
            showDialogFirst()
        }
    }

    private fun runMainProgress() {
        // The layout is set only here, so the progress bar exists only after permission is
        // granted.
        setContentView(R.layout.activity_qrscan);
        val scanIntegrator = IntentIntegrator(this)
        scanIntegrator.setOrientationLocked(true)
        // The scanner result returns to onActivityResult under IntentIntegrator.REQUEST_CODE.
        scanIntegrator.initiateScan()
    }

    companion object {
        const val MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2
        const val JUMP_NEED_LOOP = "jump_need_loop"

        @JvmOverloads
        fun enter(ctx: Activity, jumpNeedLoop: Boolean = false) {
            val intent = Intent(ctx, QRScanActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra(JUMP_NEED_LOOP, jumpNeedLoop)
            ctx.startActivity(intent)
            // Together with FLAG_ACTIVITY_NO_ANIMATION, zero transitions make the scanner appear
            // without an animation.
            ctx.overridePendingTransition(0, 0)
        }
    }

    private fun showDialogFirst() {
        PermissionDialog.requestCamera(this, object : SimplePermResult() {
            override fun granted() {
                runMainProgress()
            }

            override fun rejected() {
                finish()
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_CALL_CAMERA ->
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    runMainProgress()
                } else {
                    // Reached on denial and also on cancellation, when grantResults is empty.
                    goSetting()
                }
            2255 -> {
                //再无权限就退出activity
                if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                    runMainProgress()
                } else {
                    finish()
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) { //扫描之后的回调
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            IntentIntegrator.REQUEST_CODE -> {
                var scanContent: String? = null
                val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
                if (scanResult != null) {
                    scanContent = scanResult.contents
                }
                // A null parse result and null contents both become "", so one isEmpty check
                // covers cancelled and empty scans.
                if (scanContent == null) {
                    scanContent = ""
                }
                if (TextUtils.isEmpty(scanContent)) {
                    finish()
                } else {
                    progressBar.visibility = View.VISIBLE
                    LogUtils.e("正在解析扫描结果:$scanContent")
                    parseScanResult(scanContent)
                }
            }
        }
    }

    private fun parseScanResult(result: String) {
        try {
            val uri = Uri.parse(result)
            val scheme = uri.scheme
            val act = uri.host
            if (uri != null && scheme != null && act != null) {
                if ("superCar" == act) {
                    val dev = uri.getQueryParameter("dev_sn")
                    val subjectCode = uri.getQueryParameter("subject_type") // 新协议科目二指定协议
                    // The scheme match ignores case; any other scheme on a "superCar" host selects
                    // loadDev.
                    val is_driving_test = if (scheme.equals("drivingtest", ignoreCase = true)) "2" else "1"
                    isOldCode = TextUtils.isEmpty(subjectCode)
                    subject =
                        if ("2" == subjectCode) Subject.Subject_2 else Subject.Subject_3
                    if ("1" == is_driving_test) {
                        loadDev(dev)
                    } else {
                        loadStudentDev(dev)
                    }
                } else {
                    jumpTo(1, result)
                }
            } else {
                jumpTo(3, result)
            }
        } catch (ex: Exception) {
            EToastUtils.show("解析失败")
        }
    }

    /**
     * parseScanResult passes 1 or 3. Codes 2 and 4 only close the activity.
     */
    private fun jumpTo(jump: Int, qrResult: String) {
        when (jump) {
            1 -> {
                WebViewActivity.enter(this, qrResult)
                finish()
            }
            2 ->                     //不做任何跳转
                finish()
            3 -> {
                // The scanned text becomes a green, 14sp clickable span; tapping it copies the
                // text and closes the activity.
                val contentSpan: CharSequence = SpanUtils()
                        .append(qrResult)
                        .setForegroundColor(ContextCompat.getColor(this, R.color.green_color_new))
                        .setFontSize(14, true)
                        .setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                copyToClipboard(qrResult)
                                finish()
                            }

                            // Repaints the link green with no underline or shadow, replacing the
                            // default link styling.
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = ContextCompat.getColor(this@QRScanActivity, R.color.green_color_new)
                                ds.isUnderlineText = false
                                ds.clearShadowLayer()
                            }
                        }).create()
                val toast: Spanned = SpanUtils()
                        .append("二维码中的内容为:")
                        .setFontSize(14, true)
                        .append(contentSpan)
                        .create()
                progressBar.visibility = View.GONE
                val dialog = AlertDialog.Builder(this)
                        .setMessage(toast)
                        .setOnDismissListener { finish() }
                        .show()
                // The message view can be found only after show(). LinkMovementMethod lets the
                // ClickableSpan in it receive taps.
                dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
            }
            4 -> finish()
        }
    }

    private fun copyToClipboard(ss: String) {
        // An empty string is skipped, with no copy and no toast.
        if (!TextUtils.isEmpty(ss)) {
            ClipboardInterface.setText(ss, this)
            EToastUtils.show(CyApplication.instance(), "复制成功")
        }
    }

    private fun goSetting() {
    }

    private fun loadStudentDev(devSn: String?) {
    }

    private fun doSceneStudentDev(softSn: String) {
    }

    private fun loadDev(dev: String?) {
    }
}
