/*
 * Records, per third-party server URL, whether its agreement has been accepted, using the
 * agreement table in CLPrivacyDatabase. A URL is reduced to its host plus its path, so URLs that
 * differ only in scheme, port or query share one record. checkAndRequestThirdPartServerAgreement
 * reads that record and either runs the action at once or shows a consent dialog whose confirm
 * button saves the agreement before running the action.
 */
package com.business.core.libs.privacy

import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.database.Cursor
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.business.core.libs.clutils.utils.IOUtils

object CLPrivacyThirdPartAgreement {

    /**
     * 是否已同意第三方服务器协议
     *
     * @param url 使用第三方服务器的接口地址
     */
    @JvmStatic
    fun isThirdPartServerAgreementAgreed(context: Context, url: String): Boolean {
        val key = getKeyFromUrl(url)
       val db = CLPrivacyDatabase.get(context).readableDatabase
        var cursor: Cursor? = null
        return try {
            cursor = db.rawQuery(
                """
                    SELECT agreement_state FROM agreement WHERE agreement_key = ?
                    """.trimIndent(),
                arrayOf(key)
            )
            // A missing row and any state other than 1 both count as not agreed; the cursor is
            // closed in finally even when the query throws.
            if (cursor != null && cursor.moveToNext()) {
                cursor.getInt(0) == 1
            } else {
                false
            }
        } finally {
            IOUtils.closeQuietly(cursor)
        }
    }

    /**
     * 设置第三方服务器协议为已同意
     *
     * @param url 使用第三方服务器的接口地址
     */
    @JvmStatic
    fun setThirdPartServerAgreementAgreed(context: Context, url: String) {
        val key = getKeyFromUrl(url)
        val db = CLPrivacyDatabase.get(context).writableDatabase
        val cv = ContentValues()
        cv.put("agreement_key", key)
        cv.put("agreement_state", 1)
        // Because agreement_key is UNIQUE, replace overwrites an existing row for the key instead
        // of adding a second one.
        db.replace("agreement", null, cv)
    }

    @JvmStatic
    fun checkAndRequestThirdPartServerAgreement(activity: FragmentActivity, serverName: String, url: String, positiveAction: () -> Unit, negativeAction: (() -> Unit)?) {
        if (isThirdPartServerAgreementAgreed(activity, url)) {
            positiveAction()
            return
        }
        val dialog = CLPrivacyThirdPartAgreementDialog.newInstance(serverName)
        dialog.positiveButtonOnClickListener = DialogInterface.OnClickListener { _, _ ->
            setThirdPartServerAgreementAgreed(activity, url)
            positiveAction()
        }
        dialog.negativeButtonOnClickListener = DialogInterface.OnClickListener {_, _ ->
            negativeAction?.invoke()
        }
        dialog.show(activity.supportFragmentManager)
    }

    private fun getKeyFromUrl(url: String): String {
        val uri = Uri.parse(url)
        return uri.host + uri.path
    }

}
