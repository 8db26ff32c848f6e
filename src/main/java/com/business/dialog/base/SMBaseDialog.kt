/*
 * Base dialog that inflates getLayoutId on every onCreateView and leaves data loading to
 * subclasses through loadData. onViewCreated applies cancelability and invokes the onViewCreated
 * callback, with no later hook. Both close paths call the superclass close before onDismiss.
 */
package com.business.dialog.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

abstract class SMBaseDialog : BaseDialogFragment() {

    /*视图创建回调*/
    var onViewCreated: ((View, SMBaseDialog) -> Boolean)? = null
    var onDismiss: (() -> Boolean)? = null
    var onGoBack: (() -> Unit)? = null

    /*没有生成周期*/
    var onNoGenerateTime: (() -> Unit)? = null
    var onGetMoreChance: (() -> Unit)? = null
    var coachComfirmInfo: (() -> Unit)? = null
    var onUserCloseDialog: (() -> Boolean)? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun isNeedCancelable(): Boolean = false //是否触摸空白取消，默认false

    /*加载dialog数据，底层化处理，具体实现在逻辑子类了文件里*/
    abstract fun loadData()

    /**
     * Nothing is cached, and the inflater comes from the fragment context rather than the one
     * passed in.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = LayoutInflater.from(context)
        .inflate(getLayoutId(), container, false)



    override fun closeDialog() {
        // The keyboard is hidden first, and onDismiss runs after the superclass close, the reverse
        // of JKBaseDialog's order.
        this.hideKeyBoard()
        super.closeDialog()
        onDismiss?.invoke()

    }

    override fun closeDialog(reason: String) {
        super.closeDialog(reason)
        onDismiss?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = isNeedCancelable()
        /*可用于设置标题*/
        onViewCreated?.invoke(view, this@SMBaseDialog)
    }
}
