/*
 * An EditText that draws a 2-pixel stroke along its bottom edge in the theme text color, on top of
 * what the base class draws.
 */
package com.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.velvotec.club.R;

public class EditTextLine extends EditText {
	
	private Paint mPaint;

	/**
	 * Only the attribute-set constructor exists, so the view is built through inflation or with
	 * attrs passed in code.
	 */
	public EditTextLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2);
		mPaint.setColor(context.getResources().getColor(R.color.theme_text_color));
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1, mPaint);
	}

}
