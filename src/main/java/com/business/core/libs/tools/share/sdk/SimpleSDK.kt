/*
 * Base adapter that stores the activity, listener, configuration, channel type and context for a
 * SocialSDK. It gives every operation an empty default, so subclasses override only what their
 * platform supports.
 */
package com.business.core.libs.tools.share.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.business.core.libs.tools.share.api.CLShareConfigure
import com.business.core.libs.tools.share.api.CLShareListener
import com.business.core.libs.tools.share.api.CyShare
import com.business.core.libs.tools.share.information.ShareData

open class SimpleSDK(
	val activity: Activity,
	val listener: CLShareListener?,
	val configure: CLShareConfigure,
	val sdkType: Int,
	val context: Context
) : SocialSDK {

	override fun init() {}

	override fun share(data: ShareData) {}

	override fun resultHandler(requestCode: Int, resultCode: Int, data: Intent?) {}

	override fun auth() {

	}

	override fun login() {

	}

	override fun logout(context: Context) {

	}

	/**
	 * Resets the shared CyShare state; subclasses call it after notifying the listener.
	 */
	protected fun clean() {
		CyShare.ins.clean()
	}
}
