/*
 * Shows a dialog fragment with a titled text field for editing a remark and returns the entered
 * text to the caller. In onViewCreated, the title and existing remark are read from my_bundle
 * first, and then the view is built. Building the view caps the input length, prefills the text,
 * wires cancel, confirm and the keyboard's Done action, and opens the soft keyboard. Confirm and
 * Done both go through onDone, which hides the keyboard, logs an event and passes a Bundle keyed
 * "remarks" to myDialogPassListener before dismissing. A global layout listener scrolls the root
 * view up while the keyboard is shown and back to zero when it hides.
 */
package com.business.core.common.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.business.core.common.util.KeyBoardUtil
import com.business.core.event.EventAgent
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R

class EditDialog : BaseDialog() {
    /**
     * Scroll offset used while the keyboard is shown. -1 means not yet measured, and once set,
     * every later keyboard layout reuses that first value.
     */
    var srollHeight: Int = -1
    private val titleTextView: TextView by CLDelegates.viewFinder(this, R.id.dialog_title)
    private val editTextView: EditText by CLDelegates.viewFinder(this, R.id.dialog_edit)
    private val negativeButton: TextView by CLDelegates.viewFinder(this, R.id.dialog_cancel)
    private val positiveButton: TextView by CLDelegates.viewFinder(this, R.id.dialog_sure)
    private val bottomView: View by CLDelegates.viewFinder(this, R.id.bottom_view)
    var mTitle = "修改备注"
    var remarks = ""
    /**
     * Applied to the field only inside initView, so setMaxLengthNum must be called before the view
     * is created to have an effect.
     */
    var mMaxLength = 10

    override fun getDialogThemeStyle(): Int {
        return 0
    }

    override fun ableTouchOutsideDismiss(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.edit_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initView so the title and prefilled remark come from the arguments
        // rather than the field defaults.
        getDatas()
        initView(view)
    }

    private fun getDatas() {
        // Without my_bundle the initializer values stay. With it, a missing title falls back to a
        // different default text than the initializer and a missing remark becomes empty.
        my_bundle?.let {
            mTitle = it.getString("title") ?: "添加备注"
            remarks = it.getString("remarks") ?: ""
            EventAgent.onEvent("420_car_train_order_setting", "$mTitle -显示")
        }
    }

    private fun initView(view: View) {

        setMaxLength(mMaxLength)
        titleTextView.text = mTitle
        editTextView.hint = "教练/班型，10个字内"
        if (!TextUtils.isEmpty(remarks)) {
            editTextView.setText(remarks)
            // Places the cursor after the prefilled text so typing appends to it.
            editTextView.setSelection(remarks.length)
        }
        negativeButton.setOnClickListener {
            EventAgent.onEvent("420_car_train_order_setting", "$mTitle -取消")
            hideKeyBroad()
            myDialogPassListener?.closeClick()
            // dismissAllowingStateLoss lets the dialog close even if the host's state has already
            // been saved.
            dismissAllowingStateLoss()
        }
        positiveButton.setOnClickListener {
            onDone(editTextView.text.toString())
        }

        editTextView.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onDone(v?.text.toString())
            }
            // Returning true consumes every editor action, not only Done, so the input method's
            // default handling never runs.
            true
        }
        addLayoutListener(view, bottomView)
        if (activity != null) {
            KeyBoardUtil.showSoftKeyboard(activity, editTextView)
        }
    }


    fun setMaxLengthNum(max_length: Int) {
        mMaxLength = max_length
    }

    private fun setMaxLength(max_length: Int) {
        this.mMaxLength = max_length
        // Sets plain text input and replaces any existing filters with one length filter, so with
        // a limit of 10 a pasted 15-character string is cut to 10.
        editTextView?.inputType = InputType.TYPE_CLASS_TEXT
        val ipt_length: InputFilter = InputFilter.LengthFilter(mMaxLength)
        val filters = arrayOf(ipt_length)
        editTextView?.filters = filters
    }

    private fun hideKeyBroad() {
        if (activity != null)
            hideSoftKeyboard(requireActivity(), editTextView)
    }

    fun hideSoftKeyboard(activity: Activity, view: View) {
        val imm = activity
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }


    private fun onDone(ss: String) {
        hideKeyBroad()
        EventAgent.onEvent("420_car_train_order_setting", "$mTitle -确定")
        // Empty input still produces an empty string under "remarks", so the listener always
        // receives that key.
        val str = if (!TextUtils.isEmpty(ss)) ss else ""
        val bundle = Bundle()
        bundle.putString("remarks", str)
        myDialogPassListener?.sureClick(this, bundle)
        dismissAllowingStateLoss()
    }


    /**
     * 监听底部view位置变化来调整父布局的滚动位置
     */
    private fun addLayoutListener(parent: View, child: View) {
        parent.viewTreeObserver.addOnGlobalLayoutListener {
            //监听键盘高度
            val rect = Rect()
            parent.getWindowVisibleDisplayFrame(rect)

            // More than 100 px between the root view's height and the visible frame's bottom is
            // taken as the keyboard being shown. For example, a height of 2000 and a frame bottom
            // of 1200 gives 800.
            if (parent.rootView.height - rect.bottom > 100) {
                //键盘弹出时计算需要上移的距离
                val locations = IntArray(2)
                child.getLocationInWindow(locations)
                val currentChildBottom = locations[1] + child.height
                // How far the bottom view extends past the visible frame. For example, a child
                // bottom at 1500 and a frame bottom at 1200 gives a scroll of 300.
                val keyboardHeight = currentChildBottom - rect.bottom
                if (srollHeight == -1)
                    srollHeight = keyboardHeight
                //上移
                LogUtils.i("向上推移", srollHeight)
                parent.scrollTo(0, srollHeight)
            } else {
                //键盘收起时还原
                LogUtils.i("向下还原")
                // Resets the scroll when the keyboard hides, while srollHeight keeps its value for
                // the next time the keyboard is shown.
                parent.scrollTo(0, 0)
            }
        }
    }
}
