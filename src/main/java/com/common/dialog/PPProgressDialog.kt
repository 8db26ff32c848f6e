/*
 * Shows a full-screen, non-cancellable dialog with a circular progress bar and a percentage line,
 * configured once from a ProgressDialogBuilder. show() applies the builder's arguments and target
 * fragment, replaces any fragment already under the same tag and adds itself. setPercentF posts
 * progress to a main-thread handler that rewrites the text, and dismissOnSuccess switches the bar
 * to its success state. The dialog closes and notifies the PassListener only from the bar's
 * animation-over callback. A copy recreated by the system has no builder and dismisses itself in
 * onCreate.
 */
package com.common.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R
import com.common.bis.widget.CircularProgress

/**
 * 带进度条的Dialog
 */
class PPProgressDialog(builder: ProgressDialogBuilder? = null) : DialogFragment() {
    private val inProgressTextView: TextView by CLDelegates.viewFinder(this, R.id.tv_progress)
    private val progressBar: CircularProgress by CLDelegates.viewFinder(this, R.id.progress_bar)
    private val hostActivity: AppCompatActivity? = builder?.activity
    private val fmt: Fragment?
    private var manager: FragmentManager?
    private val request_code: Int
    private val bundle: Bundle?
    private val TAG: String

    /**
     * Made without a builder only when the system recreates the dialog; nothing drives its
     * progress then, so it is closed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.MyDialog)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.video_upload_dialog, container, false)
    }

    interface PassListener {
        fun onPass()
    }

    private val passListener: PassListener?
    private val title: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The handler is created here, so setPercentF calls made before the view exists find a
        // null handler and are dropped. The callback returns false, which lets the handler's own
        // handleMessage run as well.
        mHandler = Handler(Looper.getMainLooper()) { msg ->
            //在主线程更新进度文字
            if (msg.what == 1) {
                inProgressTextView.text = "$title...${msg.arg1}%"
            }
            false
        }
        initView()
    }

    private var mHandler: Handler? = null

    private fun initView() {
        // Returning true for Back and Menu consumes those keys so they cannot close the dialog;
        // other keys pass through.
        dialog?.setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU }
        progressBar.setLoading()
        // This is the only place the shown dialog dismisses itself, and the listener is called
        // after the dismissal is requested.
        progressBar.setAnimationOverListener {
            dismissAllowingStateLoss()
            passListener?.onPass()
        }
        inProgressTextView.text = "$title... 0%"
    }

    /**
     * Copies everything from the builder at construction, so later builder changes never reach
     * this dialog. With no builder, each field takes its null, zero or fallback value.
     */
    init {
        fmt = builder?.fmt
        manager = builder?.manager
        request_code = builder?.request_code ?: 0
        bundle = builder?.bundle
        TAG = builder?.tags ?: ""
        title = builder?.titles ?: ""
        passListener = builder?.passListener
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // Stretches the window to the display's pixel size so the translucent background covers
        // the whole screen.
        dialog?.window?.setLayout(dm.widthPixels, dm.heightPixels)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#22000000")))
    }

    fun setPercentF(percent: Float) {
        val message = Message()
        message.what = 1
        // percent is a fraction: 0.456 becomes 45.6, which is truncated to arg1 = 45 and shown as
        // title...45%.
        message.arg1 = (percent * 100).toInt()
        mHandler?.sendMessage(message)
    }

    fun dismissOnSuccess() {
        progressBar.setSuccess()
    }

    /**
     * Applies the builder's bundle, target fragment and tag before showing; the inherited
     * DialogFragment.show overloads do none of this.
     */
    fun show() {
        bundle?.let {
            arguments = it
        }
        fmt?.let {
            setTargetFragment(it, request_code)
        }
        if (manager == null) {
            manager = fragmentManager ?: hostActivity?.supportFragmentManager
        }
        // A manager comes from the builder, from fragmentManager or from the host activity.
        val ft: FragmentTransaction = manager!!.beginTransaction()
        val prev: Fragment? = manager!!.findFragmentByTag(TAG)
        // Removing any fragment with the same tag in the same transaction keeps at most one such
        // dialog under that tag.
        prev?.let { ft.remove(it) }
        show(ft, TAG)
    }


}
