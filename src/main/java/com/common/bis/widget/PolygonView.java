/*
 * Fills the whole view with a light-colored six-sided badge that has flat top and bottom edges and
 * pointed left and right ends. init sets up a fill paint and converts the 5 dp point depth to
 * pixels. onDraw builds the outline from the current size on every draw.
 */
package com.common.bis.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.common.bis.utils.DipUtils;

public class PolygonView extends View {
    private Paint mPaint;
    private int mAngle = 5;

    public PolygonView(Context context) {
        super(context);
        init(context);
    }

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public PolygonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mPaint = new Paint();

        mPaint.setStrokeWidth(DipUtils.dip2px(getContext(),1));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#f7f1eb"));
        mAngle = DipUtils.dip2px(getContext(), 5);

    }
    public PolygonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        Path mPath = new Path();
        // With width 200, height 60 and mAngle 15, the points run (15,0), (185,0), (200,30),
        // (185,60), (15,60), (0,30). A width under 2*mAngle makes the top and bottom edges run
        // backwards, so the outline crosses itself.
        mPath.moveTo(mAngle, 0);
        mPath.lineTo(width-mAngle, 0);
        mPath.lineTo(width, height/2);
        mPath.lineTo(width-mAngle, height);
        mPath.lineTo(mAngle, height);
        mPath.lineTo(0, height/2);
        mPath.close();

        canvas.drawPath(mPath, mPaint);


    }
}
