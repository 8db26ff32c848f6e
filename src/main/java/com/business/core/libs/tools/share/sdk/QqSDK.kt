/*
 * Adapts the Tencent QQ SDK to the share module's SDK interface for two channels, QQ and Qzone,
 * chosen by sdkType. login and share both go through configureCheck first. When the installed QQ
 * app is missing or older than 4.1, it shows a prompt dialog and cancels; otherwise it creates the
 * Tencent instance. share turns ShareData into a Bundle and posts the Tencent call to the main
 * thread. resultHandler later routes the activity result to the login or share listener, and
 * outcomes reach the caller through callbackComplete, callbackCancel, callbackError or
 * QqCallback.onError, each of which also cleans the shared CyShare state.
 */
package com.business.core.libs.tools.share.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.business.core.libs.tools.share.api.CLShareConfigure
import com.business.core.libs.tools.share.api.CLShareListener
import com.business.core.libs.tools.share.api.CyShare
import com.business.core.libs.tools.share.information.ErrorCode
import com.business.core.libs.tools.share.information.SDKChannel
import com.business.core.libs.tools.share.information.ShareData
import com.business.core.libs.tools.share.utils.AccessTokenKeeper
import com.business.core.libs.tools.share.utils.CLShareLog
import com.business.core.libs.tools.share.utils.CLShareStorageUtils
import com.business.core.libs.tools.share.utils.FileUtils
import com.business.core.libs.tools.share.utils.HttpDownloader
import com.velvotec.club.R
import com.tencent.connect.UserInfo
import com.tencent.connect.auth.QQToken
import com.tencent.open.TDialog
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import org.json.JSONException
import org.json.JSONObject

class QqSDK(activity: Activity, listener: CLShareListener?, configure: CLShareConfigure, sdkType: Int) : SimpleSDK(activity, listener, configure, sdkType, activity.applicationContext) {
	/**
	 * Holds login and user-info JSON fields as strings. It is created on the first getBundle call
	 * and reused, so user-info keys are added to the login keys, or overwrite them, before the
	 * listener receives it.
	 */
	private var bundle: Bundle? = null
	private val shareListener: IUiListener = QqCallback() //分享时返回值的监听器
	/**
	 * Set only by init, which configureCheck calls before every login and share, so each of those
	 * calls creates a new instance.
	 */
	private lateinit var mTencent: Tencent //分享

	override fun init() {
		// The third argument is a FileProvider authority built from the app's package name.
		// configure.qqModuel must be non-null here or the !! throws.
		mTencent = Tencent.createInstance(configure!!.qqModuel!!.channelId, activity.applicationContext, activity.packageName + ".clshare.fileprovider")
	}

	//作为登陆消息的回调
	private val loginListener: IUiListener = object : QqCallback() {
		// Rejects a null or empty JSON response as NOVALIDTOKEN. Otherwise it stores all fields in
		// bundle, saves the raw JSON text as this channel's token, and goes on to fetch user info.
		override fun onComplete(response: Any?) {
			if (response == null) {
				callbackError(ErrorCode.NOVALIDTOKEN)
				return
			}

			val jsonResponse = response as JSONObject

			if (jsonResponse.length() == 0) {
				callbackError(ErrorCode.NOVALIDTOKEN)
				return
			}

			bundle = getBundle(response, bundle)
			AccessTokenKeeper.writeAccessToken(CyShare.ins.config!!.context!!, sdkType, "" + response)
			doComplete(jsonResponse)
		}

		// Second step of login: it merges the user-info fields into bundle and only then reports
		// completion, so the listener gets login and profile fields in one Bundle.
		private val getUserInfoListener: IUiListener = object : QqCallback() {
			override fun onComplete(response: Any?) {
				bundle = getBundle(response, bundle)
				callbackComplete(bundle)
			}
		}

		// Applies token, expiry and openid to mTencent only when all three are non-empty, then
		// requests user info with that token. getString throws JSONException for a missing key,
		// which lands in the catch and reports -1.
		fun doComplete(values: JSONObject) {
			try {
				val token = values.getString("access_token")
				val expires = values.getString("expires_in")
				val openId = values.getString("openid")
				if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
					mTencent.setAccessToken(token, expires)
					mTencent.openId = openId
				}
				UserInfo(CyShare.ins.config!!.context, mTencent.qqToken).getUserInfo(getUserInfoListener)
			} catch (e: Exception) {
				listener?.onError(-1, "token解析错误")
				CLShareLog.e("token解析错误")
			}
		}
	}

	/**
	 * Authorization reuses the QQ login flow.
	 */
	override fun auth() {
		login()
	}

	override fun login() {
		if (!configureCheck()) {
			return
		}
		// The result comes back through resultHandler into loginListener.
		mTencent.login(activity, "all", loginListener)
	}

	override fun share(data: ShareData) {

		if (!configureCheck()) {
			return
		}

		val params = Bundle()
		params.putString("appName", "示例应用")

		// URL share fills in a missing title and image before building params. Example: a URL with
		// no title and no image gets DEFAULT_SHARE_TEXT as title and the drawable logo (type 0),
		// or configure.defaultIcon (type 1) when that is set.
		if (data.hasShareUrl()) {
			if (!data.hasShareImage()) {
				if (!data.hasShareTitle()) {
					data.title = DEFAULT_SHARE_TEXT
					if (TextUtils.isEmpty(configure!!.defaultIcon)) {
						data.setImage(R.drawable.logo_splash)
						data.shareImageType = 0
					} else {
						data.setImage(configure!!.defaultIcon)
						data.shareImageType = 1
					}
				} else {
					if (TextUtils.isEmpty(configure!!.defaultIcon)) {
						data.setImage(R.drawable.logo_splash)
						data.shareImageType = 0
					} else {
						data.setImage(configure!!.defaultIcon)
						data.shareImageType = 1
					}
				}
			} else {
				// With an image but no title, the summary becomes the title if present.
				if (!data.hasShareTitle()) {
					if (data.hasShareSummary()) data.title = data.summary else data.title = DEFAULT_SHARE_TEXT
				}
			}

			// QQ takes one image, chosen by shareImageType: 0 copies a drawable to the cache file,
			// 1 passes a remote URL, 2 passes a local path.
			if (sdkType == SDKChannel.SHARESDK_QQ) {
				params.putString("title", data.title)
				params.putString("summary", data.summary)

				if (data.shareImageType == 0) {
					params.putString("imageLocalUrl", imageIdToPath(data.getIMGID()))
				} else if (data.shareImageType == 1) {
					params.putString("imageUrl", data.getIMGURL())
				} else if (data.shareImageType == 2) {
					params.putString("imageLocalUrl", data.getIMGPATH())
				}

				// Trimming with it <= ' ' strips spaces and control characters at both ends.
				params.putString("targetUrl", data.url.trim { it <= ' ' })
				params.putInt("req_type", 1)
			} else {
				// Qzone takes a list, and all three image sources are added. An unused source
				// still adds an entry, such as an empty string when the image id is 0.
				params.putInt("req_type", 1)
				params.putString("title", data.title)
				params.putString("summary", data.summary)
				val imageUrl = ArrayList<String?>()
				imageUrl.add(imageIdToPath(data.getIMGID()))
				imageUrl.add(data.getIMGURL())
				imageUrl.add(data.getIMGPATH())
				params.putStringArrayList("imageUrl", imageUrl)
				params.putString("targetUrl", data.url.trim { it <= ' ' })
			}
		} else {
			// Text-only share: QQ rejects it with NOSUPPORTSHARETEXT, and Qzone sends the summary,
			// falling back to the title.
			if (!data.hasShareImage()) {
				if (sdkType == SDKChannel.SHARESDK_QQ) {
					callbackError(ErrorCode.NOSUPPORTSHARETEXT)
					return
				}

				if (!data.hasShareSummary()) data.summary = data.title
				params.putInt("req_type", 3)
				params.putString("summary", data.summary)
			} else {
				if (sdkType == SDKChannel.SHARESDK_QQ) {
					if (data.shareImageType == 0) {
						params.putString("imageLocalUrl", imageIdToPath(data.getIMGID()))
					} else if (data.shareImageType == 1) {
						// QQ image share here needs a local file, so a remote image is downloaded
						// to the cache as "1" plus fileName, kept apart from the drawable copy. A
						// non-zero result aborts with NOEXISTSHAREPIC.
						val ret = HttpDownloader.downFile(data.getIMGURL(), path, "1$fileName")
						if (ret != 0) {
							callbackError(ErrorCode.NOEXISTSHAREPIC)
							return
						}
						params.putString("imageLocalUrl", path + "1" + fileName)
					} else if (data.shareImageType == 2) {
						params.putString("imageLocalUrl", data.getIMGPATH())
					}
					params.putInt("req_type", 5)
				} else {
					if (!data.hasShareSummary()) data.summary = data.title
					params.putInt("req_type", 3)
					params.putString("title", data.title)
					params.putString("summary", data.summary)
					// For Qzone, a failed download just leaves that entry out; the drawable and
					// path entries are added regardless.
					val imageUrl = ArrayList<String>()
					if (data.shareImageType == 1) {
						val ret = HttpDownloader.downFile(data.getIMGURL(), path, "1$fileName")
						if (ret == 0) imageUrl.add(path + "1" + fileName)
					}
					imageUrl.add(imageIdToPath(data.getIMGID()))
					imageUrl.add(data.getIMGPATH())
					params.putStringArrayList("imageUrl", imageUrl)
				}
			}
		}

		// The Tencent share calls run on the main thread
		Handler(Looper.getMainLooper()).post {
			// params is captured by the posted lambda. Qzone uses shareToQzone for URL shares and
			// publishToQzone otherwise. Any other sdkType sends nothing.
			when (sdkType) {
				SDKChannel.SHARESDK_QQ -> mTencent.shareToQQ(
					activity,
					params,
					shareListener
				)

				SDKChannel.SHARESDK_QQZONE -> if (data.hasShareUrl()) {
					mTencent.shareToQzone(activity, params, shareListener)
				} else {
					mTencent.publishToQzone(activity, params, shareListener)
				}
			}
		}
	}

	override fun resultHandler(requestCode: Int, resultCode: Int, data: Intent?) {
		// These two request codes go to loginListener; every other code goes to shareListener.
		if (requestCode == 11101 || requestCode == 10102) {
			Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
		} else {
			Tencent.onActivityResultData(requestCode, resultCode, data, shareListener)
		}
	}

	/**
	 * On failure it posts the prompt dialog, cancels through the listener, cleans CyShare and
	 * returns false. On success it recreates mTencent via init.
	 */
	private fun configureCheck(): Boolean {
		if (!isMobileQQSupportShare(context)) {
			Handler(Looper.getMainLooper()).post {
				val qqToken = QQToken(configure.qqModuel!!.channelId)
				TDialog(activity, "", "http://openmobile.qq.com/oauth2.0/m_jump_by_version?", null, qqToken).show()
				listener?.onCancel()
				CyShare.ins.clean()
			}
			return false
		}
		init()
		return true
	}

	/**
	 * Copies a raw resource to path plus fileName in the cache and returns that path. Id 0 or any
	 * exception yields an empty string. Every call writes the same file, so the last copy wins.
	 */
	private fun imageIdToPath(id: Int): String {
		if (id == 0) return ""
		try {
			context.resources.openRawResource(id).use { inputstream ->
				FileUtils.write2SDFromInput(path, fileName, inputstream)
			} ?: return ""
		} catch (e: Exception) {
			e.printStackTrace()
			return ""
		}
		return path + fileName
	}

	/**
	 * Posting to the main looper delivers listener calls on the UI thread whatever thread the SDK
	 * calls back on. clean runs only after the listener has been notified.
	 */
	private fun callbackComplete(bundle: Bundle?) {
		Handler(Looper.getMainLooper()).post {
			listener?.onComplete(bundle)
			clean()
		}
	}

	private fun callbackCancel() {
		Handler(Looper.getMainLooper()).post {
			listener?.onCancel()
			clean()
		}
	}

	private fun callbackError(errorCode: ErrorCode) {
		Handler(Looper.getMainLooper()).post {
			listener?.onError(errorCode.nCode, errorCode.toString())
			CLShareLog.e(errorCode.toString())
			clean()
		}
	}

	/**
	 * Copies every top-level JSON key into mBundle as a string, creating a Bundle when it is null.
	 * A JSONException stops the loop, and the keys copied so far are returned.
	 */
	internal fun getBundle(response: Any?, mBundle: Bundle?): Bundle? {
		var bundle = mBundle

		if (bundle == null) bundle = Bundle()

		val json = (response as JSONObject)

		try {
			val it = json.keys()
			while (it.hasNext()) {
				val key = it.next().toString()
				val value = json.getString(key)
				bundle.putString(key, value)
			}
		} catch (e: JSONException) {
			e.printStackTrace()
		}
		return bundle
	}

	/**
	 * Default listener for share results: a null or empty JSON response counts as NOVALIDTOKEN,
	 * and any other completion reports success with a null Bundle. It is open so loginListener can
	 * override onComplete.
	 */
	open inner class QqCallback : IUiListener {
		override fun onComplete(response: Any?) {
			if (response == null) {
				callbackError(ErrorCode.NOVALIDTOKEN)
				return
			}

			val jsonResponse = response as JSONObject

			if (jsonResponse.length() == 0) {
				callbackError(ErrorCode.NOVALIDTOKEN)
				return
			}
			callbackComplete(null)
		}

		/**
		 * Unlike the other outcomes, errors reach the listener directly on the calling thread
		 * rather than through a post.
		 */
		override fun onError(error: UiError) {
			listener?.onError(error.errorCode, error.errorMessage)
			CLShareLog.e(error.errorMessage)
			clean()
		}

		override fun onCancel() {
			callbackCancel()
		}

		override fun onWarning(i: Int) {}
	}

	companion object {
		/**
		 * Shared cache directory for every image file handed to QQ. It is evaluated once, when the
		 * companion is initialized.
		 */
		private val path = CLShareStorageUtils.cacheDirectory.toString() + "/pp/clshare/qq/"

		private val fileName = "sharepic.jpg"

		private val DEFAULT_SHARE_TEXT = "好东西"

		fun isMobileQQSupportShare(context: Context): Boolean {
			val packageManager = context.packageManager
			try {
				val pi = packageManager.getPackageInfo("com.tencent.mobileqq", 0)
				// Example: versionName 4.0.2 compares lower than 4.1 and gives false. A missing
				// package also gives false.
				if (compareVersion(pi.versionName, "4.1") >= 0) {
					return true
				}
			} catch (e: PackageManager.NameNotFoundException) {
			}
			return false
		}

		/**
		 * Compares dot-separated numeric parts from left to right, and null sorts below non-null.
		 * When one version is a prefix of the other, the longer one is greater, so 4.1.0 against
		 * 4.1 gives 1. A non-numeric part falls back to string comparison, which can return any
		 * negative or positive Int.
		 */
		private fun compareVersion(version1: String?, version2: String?): Int {
			if (version1 == null && version2 == null) {
				return 0
			} else if (version1 != null && version2 == null) {
				return 1
			} else if (version1 == null) {
				return -1
			} else {
				// dropLastWhile removes trailing empty parts, so "4.1." splits to [4, 1].
				val parts1 = version1.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
				val parts2 = version2!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

				try {
					var index = 0

					while (index < parts1.size && index < parts2.size) {
						val part1 = parts1[index].toInt()
						val part2 = parts2[index].toInt()
						if (part1 < part2) {
							return -1
						}

						if (part1 > part2) {
							return 1
						}
						++index
					}

					if (parts1.size > index) {
						return 1
					} else {
						return if (parts2.size > index) -1 else 0
					}
				} catch (e: NumberFormatException) {
					return version1.compareTo(version2)
				}

			}
		}
	}
}
