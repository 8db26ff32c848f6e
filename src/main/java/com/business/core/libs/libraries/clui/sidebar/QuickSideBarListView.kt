/*
 * Draws a vertically centered column of letters and turns touches into letter selections.
 * onMeasure stores the view size and the top of the first row. onDraw places each letter in a row
 * of mItemHeight and marks the chosen one with a filled circle, and dispatchTouchEvent maps the
 * touch y to a row. Touch handling updates mChoose, which onDraw reads, and reports changes and
 * touch state to the single registered listener. The style fields are plain public properties set
 * by the owner and read on the next draw.
 */
package com.business.core.libs.libraries.clui.sidebar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.floor

class QuickSideBarListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(
    context,
    attrs,
    defStyle
) {


    private var mHeight = 0
    private var mWidth = 0

    /**
     * Top of the first row, chosen to center the column. A height of 800 with 26 letters and a row
     * height of 15 gives (800 - 390) / 2 = 205. The value is negative when the letters are taller
     * than the view.
     */
    private var mItemStartY = 0F


    var mItemHeight = 0F

    var mTextColor = 0

    var mTextSize = 0F


    private var mLetters = listOf(
        'A',
        'B',
        'C',
        'D',
        'E',
        'F',
        'G',
        'H',
        'I',
        'J',
        'K',
        'L',
        'M',
        'N',
        'O',
        'P',
        'Q',
        'R',
        'S',
        'T',
        'U',
        'V',
        'W',
        'X',
        'Y',
        'Z'
    )

    var letters: List<Char>
        get() = mLetters
        set(value) {
            mLetters = value
            // Uses the last measured height, which is 0 before the first measure. onMeasure
            // recomputes it.
            mItemStartY = (mHeight - mLetters.size * mItemHeight) / 2
            invalidate()
        }

    /**
     * Index of the highlighted row, or -1 for none.
     */
    private var mChoose = -1
    private val mPaint: Paint = Paint()
    private val backgroundPaint = Paint()
    private var listener: OnQuickSideBarTouchListener? = null
    private val rect = Rect()

    var mTextColorChoose = 0
    var radius = 0F
    var mTextSizeChoose = 0F

    var backgroundChoose = 0

    init {
        backgroundPaint.isAntiAlias = true
        mPaint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        backgroundPaint.color = backgroundChoose
        val count = mLetters.size
        for (i in 0 until count) {
            mPaint.color = mTextColor
            mPaint.textSize = mTextSize
            mPaint.getTextBounds(
                mLetters[i].toString(),
                0,
                mLetters[i].toString().length,
                rect
            )
            // Centers the glyph bounds horizontally, truncated to whole pixels.
            val xPos = ((mWidth - rect.width()) * 0.5).toInt().toFloat()

            // The top of row i plus half of the spare row height. With a row height of 15, a glyph
            // height of 9, a start of 100 and i of 2, this is 30 + 3 + 100 = 133.
            val yPos = i * mItemHeight + (mItemHeight - rect.height()) * 0.5f + mItemStartY

            if (i == mChoose) {
                mPaint.color = mTextColorChoose
                mPaint.textSize = mTextSizeChoose
                // The circle's center x equals its radius, so it touches the left edge. Its y is
                // half a glyph above yPos, the same point that is passed to onLetterChanged.
                canvas.drawCircle(
                    radius,
                    yPos - rect.height() * 0.5f, radius, backgroundPaint

                )
            }
            canvas.drawText(mLetters[i].toString(), xPos, yPos, mPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mHeight = measuredHeight
        mWidth = measuredWidth

        mItemStartY = (mHeight - mLetters.size * mItemHeight) / 2
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val y = event.y
        val oldChoose = mChoose
        // Row under the finger. With start 110, row height 30 and y 200, the row is 3, 'D'. toInt
        // is rounded down, so a touch above the first row gives a negative row.
        val row = floor((y - mItemStartY) / mItemHeight).toInt()
        if (action == MotionEvent.ACTION_UP) {
            mChoose = -1
            listener?.onLetterTouching(false)
            invalidate()
        } else {
            // Only a move to a different row is reported. A row outside the letters leaves mChoose
            // on the last letter, so its highlight stays until up or cancel.
            if (oldChoose != row) {
                if (row >= 0 && row < mLetters.size) {
                    mChoose = row
                    listener?.let {
                        // Measures with the paint's current text size, which is whatever the last
                        // onDraw left set.
                        mPaint.getTextBounds(
                            mLetters[row].toString(),
                            0,
                            mLetters[mChoose].toString().length,
                            rect
                        )
                        val yPos = mChoose * mItemHeight + (mItemHeight - rect.height()) * 0.5f + mItemStartY - rect.height() * 0.5f
                        it.onLetterChanged(mLetters[row], mChoose, yPos)
                    }
                }
                invalidate()
            }
            // Runs after the row update, so a cancel clears the selection even when it also landed
            // on a new row.
            if (event.action == MotionEvent.ACTION_CANCEL) {
                mChoose = -1
                invalidate()
                listener?.onLetterTouching(false)
            } else if (event.action == MotionEvent.ACTION_DOWN) {
                if (row >= 0 && row < mLetters.size) {
                    listener?.onLetterTouching(true)
                }
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                if (row >= 0 && row < mLetters.size) {
                    listener?.onLetterTouching(true)
                }
            }

        }
        // Always consumes the event, so the view keeps receiving the whole gesture.
        return true
    }

    fun setOnQuickSideBarTouchListener(listener: OnQuickSideBarTouchListener) {
        this.listener = listener
    }

}
