/*
 * A full-width dialog anchored to the bottom of the window that lists BottomDialogEntity rows
 * under an optional title and reports taps to one listener. The constructor only stores the title,
 * listener and data. onCreate inflates the layout and calls initView, which binds the views, wires
 * the two close controls, shows the title and fills the list from the stored data. It then pins
 * the window to the bottom at full width. Tapping an item dismisses the dialog first and then
 * passes the row position and a tag to the listener.
 */
package com.common.bis.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.business.adapter.BottomDialogAdapter
import com.business.adapter.BottomDialogEntity
import com.chad.library.adapter.base.BaseViewHolder
import com.velvotec.club.R

/**
 * With no extra arguments the dialog has no rows, an empty title, no listener and the
 * dialogUpdateTheme style.
 */
class BottomDialogCompat @JvmOverloads constructor(
        context: Context,
        arrayData: List<BottomDialogEntity>? = null,
        titleName: String? = "",
        listener: BottomDialogView.BottomDialogViewClickListener? = null,
        themeResId: Int = R.style.dialogUpdateTheme
) : Dialog(context, themeResId) {

    /**
     * Sent as the tag with every cancel callback, and used as the tag for item clicks when
     * setArrayData is called without one.
     */
    val TAG = BottomDialogCompat::class.java.simpleName


    var title: String? = ""
    var mListener: BottomDialogView.BottomDialogViewClickListener? = null
    var arrayDatas: List<BottomDialogEntity>? = null
    private var linear_listView: LinearLayout? = null
    private var list_view: RecyclerView? = null
    private var text_cancel: TextView? = null
    private var t_s_closeView: View? = null
    private var tv_title: TextView? = null

    /**
     * Must run after setContentView in onCreate, because every findViewById here searches the
     * inflated layout.
     */
    private fun initView() {
        t_s_closeView = findViewById<View>(R.id.t_s_closeView)
        tv_title = findViewById<TextView>(R.id.tv_title)
        linear_listView = findViewById<LinearLayout>(R.id.linear_listView)
        list_view = findViewById<RecyclerView>(R.id.list_view)
        text_cancel = findViewById<TextView>(R.id.text_cancel)
        list_view?.setLayoutManager(LinearLayoutManager(context))
        // The cancel text and the close view act the same way: they notify the listener if one is
        // set, then dismiss.
        text_cancel?.setOnClickListener({ view ->
            //关闭BottomDialogView
            if (mListener != null) {
                mListener!!.OnBottomDialogCancelClick(view, TAG)
            }
            dismiss()
        })
        t_s_closeView?.setOnClickListener({ view ->
            //关闭BottomDialogView
            if (mListener != null) {
                mListener!!.OnBottomDialogCancelClick(view, TAG)
            }
            dismiss()
        })
        // A null or empty title leaves the title view as the layout declares it.
        if (!TextUtils.isEmpty(title)) {
            tv_title?.setVisibility(View.VISIBLE)
            tv_title?.setText(title)
        }
        setArrayData(arrayDatas)
    }


    init {
        this.title = titleName
        this.mListener = listener
        this.arrayDatas = arrayData
        // A touch outside closes the dialog without calling OnBottomDialogCancelClick, because
        // only the two close controls call the listener.
        setCanceledOnTouchOutside(true)
    }

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bottom_dialog_frag)
        initView()
        //dialog布局
        val window = getWindow()
        if (window != null) {
            val lp = window.getAttributes()
            window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            //设置dialog宽度
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            window.setAttributes(lp)
        }
    }


    /**
     * 设置列表数据
     */
    fun setArrayData(arrayData: List<BottomDialogEntity>?) {
        setArrayData(arrayData, TAG)
    }

    /**
     * A null or empty list returns early and leaves any adapter already set in place. Otherwise
     * the rows are copied into a new mutable list for a new adapter. Only clicks on the item_title
     * child react, and the dialog dismisses before the listener gets the position and tag.
     */
    fun setArrayData(arrayData: List<BottomDialogEntity>?, tag: String) {
        if (arrayData == null || arrayData!!.isEmpty()) {
            return
        }
        val listAdapter = BottomDialogAdapter<BottomDialogEntity, BaseViewHolder>(arrayData.toMutableList(), R.layout.bottom_dialog_view_item)
        listAdapter.setOnItemChildClickListener({ adapter, view, position ->
            if (view.getId() == R.id.item_title) {
                dismiss()
                if (mListener != null) {
                    mListener!!.OnBottomDialogItemClick(view, position, tag)
                }
            }
        })
        // list_view is assigned in initView, so this overload must only be called after the dialog
        // has been created.
        list_view!!.setAdapter(listAdapter)
    }


}
