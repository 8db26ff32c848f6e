/*
 * Base for dialogs that inflate a layout once per instance and expose hook callbacks. onCreate
 * logs a page-open event and passes the arguments to initParams. onCreateView inflates
 * contentLayoutId and calls initViews. onViewCreated applies cancelability, invokes the
 * onViewCreated callback and then onFinishCreateView, where subclasses wire their views. onStart
 * sizes the window, and the close methods differ in which callback fires before the superclass
 * close.
 */
package com.business.dialog.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import com.aka.function.R

abstract class JKBaseDialog : BaseDialogFragment() {
    companion object {
        val TAG: String = JKBaseDialog::class.java.simpleName
    }

    /**
     * The cached inflated tree, which findViewById searches. It is kept across onCreateView calls,
     * so a recreated view reuses it.
     */
    private var rootView: View? = null

    /**
     * Invoked by both closeDialog overloads but not by positiveClose or negativeClose. Its Boolean
     * result is unused.
     */
    var onDismiss: (() -> Boolean)? = null
    var onGoBack: (() -> Unit)? = null
    var onViewCreated: ((View, JKBaseDialog) -> Boolean)? = null
    var onPositiveClick: (() -> Boolean)? = null
    var onNegativeClick: (() -> Boolean)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs "dialog_open" before the arguments are parsed.
        onActionPageOpen()
        initParams(arguments)

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(contentLayoutId(), container, false)
        }
        // Runs on every onCreateView, even when the cached view is reused.
        initViews(rootView)
        return rootView
    }

    /*主动传递对象初始化*/
    open fun initParams(bundle: Bundle?) {}

    /*布局id*/
    abstract fun contentLayoutId(): Int

    /*init parts*/
    open fun initViews(mainView: View?) {}

    /*高度是否包裹内容*/
    open fun isWrap(): Boolean = true

    open fun isNeedCancelable(): Boolean = false

    fun <T : View> findViewById(@IdRes id: Int): T? {
        // Before onCreateView, rootView is null, so lookups return null.
        if (id == View.NO_ID) return null
        return rootView?.findViewById<T>(id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reapplied on each view creation from isNeedCancelable, which defaults to false.
        isCancelable = isNeedCancelable()

        /*可用于设置标题*/
        onViewCreated?.invoke(view, this@JKBaseDialog)
        // Runs after the callback, so subclasses see any setup the callback did.
        onFinishCreateView()
    }

    override fun getDialogTheme(): Int = R.style.SMDialogFullScreen



    override fun onStart() {
        super.onStart()
        // For example, isWrap true gives MATCH_PARENT by WRAP_CONTENT, and false fills both
        // dimensions.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, if (isWrap()) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /*界面构建完成*/
    open fun onFinishCreateView() {

    }

    override fun onActionPageOpen() {
        onActionEvent(getEventKey(), "dialog_open")
    }

    override fun onActionPageOpen(action: String) {
        onActionEvent(getEventKey(), action)
    }

    /**
     * Empty, and every logging method in this class routes here, so events are dropped unless a
     * subclass overrides it.
     */
    override fun onActionEvent(action: String, event: String) {
    }

    override fun onActionParam(param: String) {
        onActionEvent(getEventKey(), param)
    }

    override fun closeDialog() {
        onDismiss?.invoke()
        super.closeDialog()
    }

    /**
     * Calls super.closeDialog directly, so onDismiss does not fire.
     */
    fun positiveClose() {
        onPositiveClick?.invoke()
        super.closeDialog()
    }


    /**
     * Like positiveClose, this skips onDismiss.
     */
    fun negativeClose() {
        onNegativeClick?.invoke()
        super.closeDialog()
    }

    override fun closeDialog(reason: String) {
        onDismiss?.invoke()
        super.closeDialog(reason)
    }

}
