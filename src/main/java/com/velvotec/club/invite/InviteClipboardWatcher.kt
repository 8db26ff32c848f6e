/*
 * Reads a possible invite code from the clipboard after a delay and passes it to showRedeemDialog
 * at most once per distinct code. It does this only for a logged-in user and only while
 * InviteRedeemDialog is not showing. checkNow builds a fingerprint from the clip's metadata and
 * re-reads and parses the text with InviteCodeParser only when that fingerprint has changed;
 * otherwise it reuses pendingCode. The last code handed to the callback is kept in
 * SharedPreferences, so the same code is not offered again, even after a restart.
 */
package com.velvotec.club.invite

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import com.common.prefs.PreferencesFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 邀请码剪贴板识别器：
 * - 调用 [check] 读取剪贴板里的邀请码并触发填码对话框。
 * - 同一邀请码只弹一次：弹出前即写入 SharedPreferences，之后不再弹。
 * - 只对**已登录**用户触发，未登录保持完全静默。
 */
object InviteClipboardWatcher {

    private const val PREF_NAME = "ciya_invite_clipboard"
    private const val KEY_LAST_PROMPTED_CODE = "last_prompted_code"

    /** 剪贴板未变时复用的上次解析结果。 */
    private var pendingCode: String? = null
    /** 上次看到的剪贴板 fingerprint（item 数 + label + 时间戳 + mime）；剪贴板换了才会重读、重新判定。 */
    private var lastClipFingerprint: String? = null

    /**
     * 触发一次剪贴板识别：在 [scope] 里延迟 [delayMillis] 后执行。
     * 只有未记录过该邀请码时才会弹。
     */
    fun check(
        activity: Activity,
        scope: CoroutineScope,
        delayMillis: Long = 600L,
        showRedeemDialog: (String) -> Unit
    ) {
        // The caller's scope owns the job, so cancelling it during the delay skips the check
        // entirely.
        scope.launch {
            if (delayMillis > 0) delay(delayMillis)
            checkNow(activity, showRedeemDialog)
        }
    }

    /** 内部同步实现：读剪贴板 → 解析 → 比对 SP → 触发回调。 */
    private fun checkNow(
        activity: Activity,
        showRedeemDialog: (String) -> Unit
    ) {
        // 未登录不弹
        if (!isLoggedIn(activity)) return
        // 填码对话框已在显示时不再叠加。
        if (InviteRedeemDialog.isShowing()) return

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            ?: return
        // 先用剪贴板的"身份指纹"判断是否换了内容：
        // - fingerprint 相同 → 用户没换剪贴板，复用上次解析结果
        // - fingerprint 变了 → 重新读 primaryClip、重新解析、更新 lastClipFingerprint
        val fp = clipFingerprint(clipboard)
        // Example: a clip with one item, label "label", timestamp 0 and type text/plain gives
        // "1|label|0|text/plain,"; while that string stays the same, the clipboard text is not
        // read again.
        val code = if (fp != lastClipFingerprint) {
            lastClipFingerprint = fp
            // Only the first item is read; coerceToText turns a non-text item into text where it
            // can.
            val clip = clipboard.primaryClip?.getItemAt(0)?.coerceToText(activity)?.toString()
            InviteCodeParser.fromClipboard(clip).also { pendingCode = it }
        } else {
            pendingCode
        }
        // A null from the parser also leaves pendingCode null, so an unchanged clip keeps
        // returning here.
        if (code == null) return

        val prefs = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val prompted = prefs.getString(KEY_LAST_PROMPTED_CODE, null)
        // Only the most recently prompted code is stored, so once a different code has been
        // offered, copying the earlier one again prompts again.
        if (prompted == code) return

        // 先写 prompted 再触发回调
        prefs.edit().putString(KEY_LAST_PROMPTED_CODE, code).apply()
        // 这个 code 已经处理过了，把暂存清掉。
        pendingCode = null
        showRedeemDialog(code)
    }

    /**
     * 用 item 数 + label + 时间戳 + mime 类型构造剪贴板"身份指纹"，用来判断剪贴板是不是换过。
     */
    private fun clipFingerprint(clipboard: ClipboardManager): String {
        // When there is no clip the result is "empty", so repeated empty states count as
        // unchanged.
        val clip = clipboard.primaryClip ?: return "empty"
        val desc = clipboard.primaryClipDescription
        // The timestamp exists only from Android O; earlier versions use 0, so there two clips
        // with the same count, label and types look identical.
        val timestamp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) desc?.timestamp ?: 0L else 0L
        return buildString {
            append(clip.itemCount)
            append('|')
            append(desc?.label?.toString().orEmpty())
            append('|')
            append(timestamp)
            append('|')
            val mimeCount = desc?.mimeTypeCount ?: 0
            for (i in 0 until mimeCount) {
                append(desc?.getMimeType(i)).append(',')
            }
        }
    }

    private fun isLoggedIn(context: Context): Boolean {
        val pref = PreferencesFactory.getUserPref()
        val uid = pref.getUID()
        val ac = pref.getACToken()
        // A user counts as logged in only when both the UID and the access token are non-blank.
        return !uid.isNullOrBlank() && !ac.isNullOrBlank()
    }
}
