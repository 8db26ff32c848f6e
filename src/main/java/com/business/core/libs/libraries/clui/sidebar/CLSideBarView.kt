/*
 * Combines a touchable letter column with a floating tip label, and scrolls a bound list or
 * RecyclerView to the section of the touched letter. The constructor inflates the layout, copies
 * the styled attributes into the QuickSideBarListView and registers itself as that view's touch
 * listener. Once bindView has supplied the adapter as a SideBarIndex, each letter change moves the
 * tip beside the letter and asks the index for a position to scroll to. Touch start and end show
 * and hide the tip.
 */
package com.business.core.libs.libraries.clui.sidebar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.WrapperListAdapter
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.business.core.libs.clutils.utils.DipUtils
import com.velvotec.club.R

class CLSideBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), OnQuickSideBarTouchListener {


    /**
     * Floating label that shows the current letter. It is hidden between touches and positioned by
     * setting its top margin.
     */
    private val tipsView: AppCompatTextView
    private val sideBarListView: QuickSideBarListView
    /**
     * Scroll targets. Both may be set if both bindView overloads are called, and each letter
     * change then scrolls both of them.
     */
    private var listView: AbsListView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Position lookup taken from the most recently bound adapter. While it is null, letter changes
     * only move the tip.
     */
    private var sideBarIndex: SideBarIndex? = null

    init {
        View.inflate(context, R.layout.tgui_side_bar, this)
        tipsView = findViewById(R.id.clui_side_bar_tip)
        sideBarListView = findViewById(R.id.clui_side_bar_list)
        // Without attrs no styled values are read, so the list view keeps its zero defaults for
        // colors, sizes, item height and radius.
        attrs?.let {
            val defTextSize = context.resources.getDimension(R.dimen.g_text_size_small)
            val defItemHeight = DipUtils.dip2pxF(15f)
            // Half the default 15dp item height, so the highlight circle spans a whole row.
            val defRadius = DipUtils.dip2pxF(7.5f)
            // The array is recycled once all of the attribute values have been read.
            val ta = getContext().obtainStyledAttributes(
                it,
                com.common.assistant.R.styleable.CLSideBarView
            )
            sideBarListView.mTextColor = ta.getColor(
                com.common.assistant.R.styleable.CLSideBarView_clsb_textColor,
                Color.parseColor("#666666")
            )

            sideBarListView.mTextColorChoose = ta.getColor(
                com.common.assistant.R.styleable.CLSideBarView_clsb_textColorChoose,
                Color.parseColor("#333333")
            )
            sideBarListView.mTextSize = ta.getDimension(
                com.common.assistant.R.styleable.CLSideBarView_clsb_textSize,
                defTextSize
            )
            // Falls back to the normal text size, so by default the chosen letter changes only its
            // color.
            sideBarListView.mTextSizeChoose = ta.getDimension(
                com.common.assistant.R.styleable.CLSideBarView_clsb_textSizeChoose,
                defTextSize
            )
            sideBarListView.mItemHeight = ta.getDimension(
                com.common.assistant.R.styleable.CLSideBarView_clsb_itemHeight,
                defItemHeight
            )

            sideBarListView.radius = ta.getDimension(
                com.common.assistant.R.styleable.CLSideBarView_clsb_radius,
                defRadius
            )

            sideBarListView.backgroundChoose = ta.getColor(
                com.common.assistant.R.styleable.CLSideBarView_clsb_backgroundChoose,
                Color.parseColor("#ffd500")
            )
            ta.recycle()
        }
        initView()
    }


    /**
     * For AbsListView
     */
    @Throws(Exception::class)
    fun bindView(listView: AbsListView) {
        // Stored before the adapter check, so it stays set even when the exception is thrown.
        this.listView = listView

        // Unwraps one level of wrapper adapter, such as the one a ListView adds for headers and
        // footers, so that the caller's own adapter is the one tested.
        val adapter = if (listView.adapter is WrapperListAdapter) {
            ((listView.adapter as WrapperListAdapter).wrappedAdapter)
        } else {
            listView.adapter
        }

        if (adapter is SideBarIndex) {
            this.sideBarIndex = adapter
        } else {
            // Also reached when the list has no adapter, since null fails the is check.
            throw Exception("view's adapter not implements SideBarIndex or don't has adapter")
        }
    }

    /**
     *For RecyclerView
     */
    @Throws(Exception::class)
    fun bindView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        val adapter = if (recyclerView.adapter is SideBarIndex) {
            recyclerView.adapter as SideBarIndex
        } else {
            throw Exception("view's adapter not implements SideBarIndex or don't has adapter")
        }
        this.sideBarIndex = adapter

    }

    /**
     * Replaces the column's letters. The setter recenters the column and redraws it.
     */
    fun setLetters(letters: List<Char>) {
        sideBarListView.letters = letters
    }

    fun setLetters(letters: CharArray) {
        sideBarListView.letters = letters.toList()
    }

    private fun initView() {
        sideBarListView.setOnQuickSideBarTouchListener(this)
    }

    /**
     * y is the vertical center of the letter row as computed by the column. With y 133 and a tip
     * height of 40, the top margin is 113, which centers the tip on the letter. The height used is
     * the one held in the layout params.
     */
    override fun onLetterChanged(letter: Char, position: Int, y: Float) {
        tipsView.text = letter.toString()
        val layoutParams = tipsView.layoutParams as ViewGroup.MarginLayoutParams

        layoutParams.topMargin = (y - layoutParams.height / 2).toInt()
        tipsView.layoutParams = layoutParams

        sideBarIndex?.let {
            val selection = it.getToSelectionPosition(letter)
            // -1 from the index means there is no position for this letter, so nothing scrolls.
            selection.takeIf { s -> s != -1 }?.let { i ->
                listView?.setSelection(i)
                recyclerView?.layoutManager?.also { manager ->
                    when (manager) {
                        is LinearLayoutManager -> {
                            // Offset 0 puts the item at the top of the viewport. GridLayoutManager
                            // is a LinearLayoutManager and takes this branch too, while other
                            // layout managers are left unscrolled.
                            manager.scrollToPositionWithOffset(i, 0)
                        }
                        is StaggeredGridLayoutManager -> {
                            manager.scrollToPositionWithOffset(i, 0)
                        }
                        else -> {

                        }
                    }
                }

            }

        }
    }

    /**
     * Called with true on a down or move over a letter, and with false on up or cancel.
     */
    override fun onLetterTouching(touching: Boolean) {
        tipsView.visibility = if (touching) View.VISIBLE else View.INVISIBLE
    }
}
