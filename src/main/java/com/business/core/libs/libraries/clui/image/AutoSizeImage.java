/*
 * ImageView that keeps a fixed aspect ratio taken from the asi_uiWidth and asi_uiHeight
 * attributes, deriving its height from the width it is offered.
 */
package com.business.core.libs.libraries.clui.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.common.assistant.R;

public class AutoSizeImage extends AppCompatImageView {
	private float uiWidth,uiHeight;
	public AutoSizeImage(Context context) {
		this(context,null);
	}

	public AutoSizeImage(Context context, AttributeSet attrs) {
		this(context, attrs,-1);
	}

	public AutoSizeImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.AutoSizeImage, defStyle, 0);
		uiWidth = a.getFloat(R.styleable.AutoSizeImage_asi_uiWidth,0);
        uiHeight = a.getFloat(R.styleable.AutoSizeImage_asi_uiHeight,0);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// If either ratio attribute is missing and reads as 0, normal measurement is used, which
		// also avoids dividing by zero.
		if(uiWidth==0||uiHeight==0){
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// For uiWidth 750, uiHeight 300 and an offered width of 1080, the height is 1080 / 750 *
		// 300 = 432; the spec size is used whatever its mode.
		setMeasuredDimension( width, (int) (width/uiWidth*uiHeight));
	}
}
