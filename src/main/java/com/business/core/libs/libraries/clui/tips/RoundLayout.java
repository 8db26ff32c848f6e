/*
 * A RelativeLayout that draws itself clipped to a circle. Each draw renders the children into an
 * offscreen ARGB bitmap, erases everything outside a circle by drawing an alpha mask with DST_OUT,
 * and then copies the result to the real canvas. Both bitmaps are cached and rebuilt only when the
 * canvas size changes.
 */
package com.business.core.libs.libraries.clui.tips;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundLayout extends RelativeLayout {

    private Paint maskPaint;
    private Paint paint;
    private Bitmap offscreenBitmap;
    private Bitmap maskBitmap;

    public RoundLayout(final Context context) {
        super(context);
        init();
    }

    public RoundLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // DST_OUT keeps destination pixels only where the mask is transparent, so the mask's
        // opaque area is erased.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // Clears the skip-draw flag so this overridden draw still runs when the layout has no
        // background.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // 把整个布局绘制到offscreenBitmap中
        if (offscreenBitmap == null || offscreenBitmap.getWidth() != canvas.getWidth()
                || offscreenBitmap.getHeight() != canvas.getHeight()) {
            try {
                offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);

            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError it requests garbage collection and tries once more; if the
                // second attempt fails, that error propagates.
                System.gc();
                offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            }
        }
        // Cleared each frame because the cached bitmap still holds the previous frame's pixels.
        offscreenBitmap.eraseColor(Color.TRANSPARENT);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        super.draw(offscreenCanvas);

        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth()
                || maskBitmap.getHeight() != canvas.getHeight()) {
            // The mask is rebuilt only on a size change and otherwise reused across frames.
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }


        // 擦除圆形以外的区域
        offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
        // 绘制到Canvas上
        canvas.drawBitmap(offscreenBitmap, 0, 0, paint);
    }


    /**
     * 根据view大小生成一个圆形mask
     *
     * @param w
     * @param h
     * @return
     */
    private Bitmap createMask(int w, int h) {
        // ALPHA_8 is enough because the mask paint uses only alpha.
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bm);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, w, h, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Fills the bitmap opaque and then clears a circle centered at half the view width with
        // radius width/2 - 5. For a 100 px wide view that is a circle at (50, 50) with radius 45;
        // pixels inside it survive DST_OUT and pixels outside are erased.
        canvas.drawCircle(getWidth() / 2, getWidth() / 2 , getWidth() / 2 - 5, paint);

        return bm;
    }
}
