package com.common.assistant

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.business.core.libs.privacy.PrivacyAgreement
import com.velvotec.club.R
import com.velvotec.club.common.dialog.CyAgreementDialog

/**
 * Privacy agreement gate for the launcher. On first run it shows CyAgreementDialog and stores the
 * answer through PrivacyAgreement; once consent is stored the listener gets true at once.
 */
class AgreementManager private constructor(builder: Builder) {
    private val activity: FragmentActivity = builder.activity
    private val listener: ((Boolean) -> Unit)? = builder.listener

    private fun check() {
        if (PrivacyAgreement.isPrivacyAgreementAgreed(activity)) {
            listener?.invoke(true)
            return
        }
        showDialog()
    }

    private fun showDialog() {
        if (activity.isFinishing) {
            return
        }
        val dialog = CyAgreementDialog.newInstance()
        dialog.onViewCreated = { view, _ ->
            view.findViewById<View>(R.id.cy_image_black_btn)?.setOnClickListener {
                // 同意: store consent first so the SDK init that follows sees it
                PrivacyAgreement.setPrivacyAgreementAgreed(activity, true)
                dialog.closeDialog()
                listener?.invoke(true)
            }
            view.findViewById<View>(R.id.cy_image_gray_btn)?.setOnClickListener {
                PrivacyAgreement.setPrivacyAgreementAgreed(activity, false)
                dialog.closeDialog()
                listener?.invoke(false)
            }
            false
        }
        dialog.show(activity, TAG)
    }

    class Builder(internal val activity: FragmentActivity) {
        internal var listener: ((Boolean) -> Unit)? = null

        /**
         * Called with true when the user agreed (now or earlier), false when refused.
         */
        fun setAgreementListener(listener: (agreed: Boolean) -> Unit): Builder {
            this.listener = listener
            return this
        }

        fun build(): AgreementManager {
            val manager = AgreementManager(this)
            manager.check()
            return manager
        }
    }

    companion object {
        private const val TAG = "AgreementManager"
    }
}
