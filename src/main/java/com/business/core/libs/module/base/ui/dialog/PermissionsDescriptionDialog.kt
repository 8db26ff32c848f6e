/*
 * A non-cancelable dialog that tells the user which runtime permissions are about to be requested
 * and why. The static showDialog packs a permission array and an optional permission-to-text map
 * into the fragment arguments, then shows the dialog. onCreateView inflates the rows once;
 * onActivityCreated reads the arguments, shows only the rows for the requested permissions and
 * replaces their texts. onStart sizes the window. Tapping the go view dismisses the dialog and
 * then notifies the listener.
 */
package com.business.core.libs.module.base.ui.dialog

import android.Manifest
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.velvotec.club.R

class PermissionsDescriptionDialog : DialogFragment() {

    /**
     * Cached after the first inflation, so later onCreateView calls return the same view and the
     * lateinit row fields stay bound to it.
     */
    private var contentView: View? = null
    private lateinit var locationTextView: TextView
    private lateinit var phoneTextView: TextView
    private lateinit var cameraTextView: TextView
    private lateinit var voiceTextView: TextView
    private lateinit var storageTextView: TextView
    private lateinit var calendarTextView: TextView
    private lateinit var goTextView: TextView

    /**
     * Assigned by the caller after showDialog returns; when null, the go tap only dismisses the
     * dialog.
     */
    var listener: PermissionsDescriptionDialog.OnGoClickedListener? = null

    interface OnGoClickedListener {
        fun onClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.clui_dialogTipsTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.tgbase_dialog_home_permission, container,
                    false)
            // Every lateinit row must be bound here, because onActivityCreated runs after
            // onCreateView and reads all of them.
            locationTextView = contentView!!.findViewById(R.id.home_permissions_dialog_location)
            phoneTextView = contentView!!.findViewById(R.id.home_permission_dialog_phone)
            goTextView = contentView!!.findViewById(R.id.home_permissions_dialog_go)
            cameraTextView = contentView!!.findViewById(R.id.home_permission_camera)
            voiceTextView = contentView!!.findViewById(R.id.home_permission_voice)
            storageTextView = contentView!!.findViewById(R.id.home_permission_storage)
            calendarTextView = contentView!!.findViewById(R.id.home_permission_calendar)
        }
        return contentView!!
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back presses and outside touches no longer close the dialog, so the go view is the only
        // way out.
        isCancelable = false
        val permissions = arguments?.getStringArray("permissions")
        val descriptions =
                arguments?.getSerializable("descriptions") as? HashMap<String, String>

        // When the array is null or empty this block is skipped and every row keeps its layout
        // visibility. Related permissions share one row: for example, an array holding only
        // ACCESS_FINE_LOCATION still shows the location row.
        if (permissions?.isNotEmpty() == true) {
            locationTextView.visibility =
                    if (permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                            permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) View.VISIBLE else View.GONE
            phoneTextView.visibility =
                    if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) View.VISIBLE else View.GONE
            cameraTextView.visibility =
                    if (permissions.contains(Manifest.permission.CAMERA)) View.VISIBLE else View.GONE
            voiceTextView.visibility =
                    if (permissions.contains(Manifest.permission.RECORD_AUDIO)) View.VISIBLE else View.GONE
            storageTextView.visibility =
                    if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) View.VISIBLE else View.GONE
            calendarTextView.visibility =
                    if (permissions.contains(Manifest.permission.READ_CALENDAR) ||
                            permissions.contains(Manifest.permission.WRITE_CALENDAR)) View.VISIBLE else View.GONE
        }

        // A non-blank entry replaces the row's layout text. For a shared row, the elvis operator
        // falls back to the second key only when the first is absent. So READ_CALENDAR mapped to a
        // blank string hides WRITE_CALENDAR's text, takeIf yields null, and the row keeps its
        // layout text.
        if (descriptions?.isNotEmpty() == true) {
            (descriptions[Manifest.permission.ACCESS_COARSE_LOCATION]
                    ?: descriptions[Manifest.permission.ACCESS_FINE_LOCATION])?.takeIf { it.isNotBlank() }?.apply {
                locationTextView.text = this
            }
            descriptions[Manifest.permission.READ_PHONE_STATE]?.takeIf { it.isNotBlank() }?.apply {
                phoneTextView.text = this
            }
            descriptions[Manifest.permission.CAMERA]?.takeIf { it.isNotBlank() }?.apply {
                cameraTextView.text = this
            }
            (descriptions[Manifest.permission.WRITE_EXTERNAL_STORAGE]
                    ?: descriptions[Manifest.permission.READ_EXTERNAL_STORAGE])?.takeIf { it.isNotBlank() }?.apply {
                storageTextView.text = this
            }
            (descriptions[Manifest.permission.READ_CALENDAR]
                    ?: descriptions[Manifest.permission.WRITE_CALENDAR])?.takeIf { it.isNotBlank() }?.apply {
                calendarTextView.text = this
            }
            descriptions[Manifest.permission.RECORD_AUDIO]?.takeIf { it.isNotBlank() }?.apply {
                voiceTextView.text = this
            }
        }

        // The dialog is dismissed before the listener runs. The allowing-state-loss variant does
        // not throw if the host state was already saved.
        goTextView.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onClicked()
        }
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        if (dialog != null) {
            val dm = resources.displayMetrics
            dialog.window?.apply {
                val lp = attributes
                // 70% of the screen width; for example, a 1080 px wide display gives 756 px.
                lp.width = (dm.widthPixels * 0.7f).toInt()
                lp.gravity = Gravity.CENTER
                attributes = lp
            }
        }
    }

    /**
     * Uses the class simple name as the tag, and any fragment already holding that tag is removed
     * in the same transaction. commitAllowingStateLoss avoids the exception after
     * onSaveInstanceState, but the transaction is then not kept in saved state.
     */
    fun show(fragmentManager: FragmentManager) {

        val ft = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag(javaClass.simpleName)
        if (prev != null) {
            ft.remove(prev)
        }
        if (this.isAdded) {
            ft.show(this)
        } else {
            ft.add(this, javaClass.simpleName)
        }
        ft.commitAllowingStateLoss()
    }

    companion object {
        /**
         * @param descriptions 提示文案的HashMap, key是权限, value是提示文案
         */
        @JvmStatic
        fun showDialog(permissions: Array<String>,
                       descriptions: HashMap<String, String>? = null,
                       fragmentManager: FragmentManager): PermissionsDescriptionDialog {
            val dialog =
                    PermissionsDescriptionDialog()
            // The keys must match the ones onActivityCreated reads. A null descriptions map leaves
            // every row text as laid out.
            val bundle = Bundle()
            bundle.putStringArray("permissions", permissions)
            bundle.putSerializable("descriptions", descriptions)
            dialog.arguments = bundle
            dialog.show(fragmentManager)
            return dialog
        }
    }
}
