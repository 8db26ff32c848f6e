/*
 * A non-cancelable, full-screen DialogFragment that shows upload progress as a percentage next to
 * a CircularProgress. When the progress animation ends, it posts a VideoEvent with data_id on the
 * default EventBus and dismisses itself. All settings are copied from a VideoUpDialogBuilder in
 * init. show() then applies the arguments and target fragment, resolves a FragmentManager, and
 * replaces any dialog already added under the same tag. Progress reaches the text view through
 * callback, which posts messages to a main-looper Handler created in onViewCreated.
 */
package com.common.dialog

import android.app.Dialog
import android.content.DialogInterface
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

import com.business.core.event.VideoEvent
import com.business.core.libs.ktx.CLDelegates.viewFinder
import com.business.model.JsonObjectHolder
import com.velvotec.club.R
import com.common.bis.widget.CircularProgress
import com.common.model.base.RetrofitCallback

import org.greenrobot.eventbus.EventBus

class VideoUpDialog(builder: VideoUpDialogBuilder? = null) : DialogFragment() {
    private val inProgressTextView by viewFinder<TextView>(R.id.tv_progress)
    private val progressBar by viewFinder<CircularProgress>(R.id.progress_bar)

    private val fmt: Fragment?
    private var manager: FragmentManager?
    private val request_code: Int
    private var videoPath: String = ""

    private val bundle: Bundle?
    private val TAG: String
    private val activity: AppCompatActivity?


    var data_id: String = ""


    fun show() {
        bundle?.let {
            arguments = bundle
        }
        fmt?.let {
            // The target fragment receives request_code, which is 25111 unless the builder changed
            // it.
            setTargetFragment(it, request_code)
        }
        // Falls back to this fragment's own manager, then the activity's, when the builder was given none.
        if (manager == null) manager = fragmentManager ?: activity?.supportFragmentManager
        val ft = manager?.beginTransaction()
        // The old dialog is removed in the same transaction that adds this one, so the manager
        // holds at most one dialog under TAG. With the builder's default tag "TAG", every dialog
        // built without setTag_2 replaces the previous one.
        val oldDialog = manager?.findFragmentByTag(TAG)
        if (oldDialog != null) {
            ft?.remove(oldDialog)
        }
        // A manager is always available here through the activity fallback above.
        this.show(ft!!, TAG)
    }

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
        val dlg = Dialog(context!!, R.style.MyDialog)
        dlg.setCanceledOnTouchOutside(false) // 点击外部不可取消
        // Together with the key listener in initView, this leaves the animation-over callback as
        // the way this class closes a shown dialog.
        dlg.setCancelable(false)
        return dlg
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.video_upload_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The handler is created before initView runs, because callback drops progress while
        // mHandler is still null.
        mHandler = Handler(Looper.getMainLooper()) { msg: Message ->
            if (msg.what == 1) {
                inProgressTextView.text = "正在上传中..." + msg.arg1 + "%"
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            false
        }

        initView()
    }

    private fun initView() {
        // 屏蔽返回键和菜单键
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returning true consumes back and menu, so neither can close the dialog; every
                // other key falls through to default handling.
                return if (keyCode == KeyEvent.KEYCODE_BACK || (keyCode == KeyEvent.KEYCODE_MENU)) {
                    true
                } else {
                    false
                }
            }
        })
        progressBar.setLoading()
        progressBar.setAnimationOverListener {
            // data_id is read when the animation ends, not when the listener is set, so a value
            // assigned after show still reaches the event.
            EventBus.getDefault()
                .post(VideoEvent().setType(VideoEvent.UPDATE_H5_VIDEO_TAKE_LOCAL).setObj(data_id))
            // The state-loss variant avoids the exception a plain dismiss can throw once the host
            // has saved its state.
            dismissAllowingStateLoss()
        }


        upLoadFile(videoPath)
    }


    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        // With no activity attached, dm keeps its zero defaults and the window is sized 0 by 0.
        getActivity()?.windowManager?.defaultDisplay?.getMetrics(dm)
        dialog?.window?.setLayout(dm.widthPixels, dm.heightPixels)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#22000000")))
    }


    private fun upLoadFile(filePath: String) {
    }

    private val passListener: PassListener?

    interface PassListener {
        fun confirm()
        fun cancel()
    }

    private var mHandler: Handler? = null

    /**
     * This runs after the field initializers declared above it, so the videoPath set here is not
     * overwritten by its empty default. With no builder, request_code becomes 0, TAG becomes empty
     * and every reference stays null.
     */
    init {
        this.fmt = builder?.fmt
        this.manager = builder?.manager
        this.request_code = builder?.request_code ?: 0
        this.bundle = builder?.bundle
        this.TAG = builder?.tag ?: ""
        this.passListener = builder?.passListener
        // A builder whose setVideoPath was never called makes this !! throw, so the path is
        // required before build.
        if (builder != null) this.videoPath = builder.video_path!!
        this.activity = builder?.activity
    }

    private val callback = object : RetrofitCallback<JsonObjectHolder<String>>() {
        override fun onLoading(total: Long, progress: Long, percent: Float, current_tag: Int) {
            val msg = Message()
            msg.what = 1
            // The float is scaled and truncated, so a percent of 0.456 becomes 45, which the
            // handler shows as 45%.
            msg.arg1 = (percent * 100).toInt()
            // Before onViewCreated has run, progress updates are discarded rather than queued.
            if (mHandler != null) mHandler!!.sendMessage(msg)
        }
    }
}
