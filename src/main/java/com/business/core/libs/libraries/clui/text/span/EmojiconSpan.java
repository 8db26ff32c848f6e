package com.business.core.libs.libraries.clui.text.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import com.business.core.libs.libraries.clui.text.ForumTextDrawableCacheFactory;

/**
 * Draws one emoji as an image (a file in the emoji directory), sized to the text, in place of
 * the emoji characters.
 */
public class EmojiconSpan extends DynamicDrawableSpan {
    private final String fileName;
    private final int size;
    private Drawable drawable;

    public EmojiconSpan(String fileName, int size) {
        super(ALIGN_BASELINE);
        this.fileName = fileName;
        this.size = size;
    }

    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            drawable = ForumTextDrawableCacheFactory.getInstance().getEmojiDrawbale(fileName);
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Centres the image on the line instead of sitting it on the baseline.
        int transY = top + (bottom - top - b.getBounds().bottom) / 2;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
