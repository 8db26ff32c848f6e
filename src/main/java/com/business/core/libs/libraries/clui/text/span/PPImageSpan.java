package com.business.core.libs.libraries.clui.text.span;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span with a pressed status: status 1 draws the image half transparent, status 0 draws
 * it normally.
 */
public abstract class PPImageSpan extends ImageSpan implements TouchableSpan {
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_PRESSED = 1;

    private int status = STATUS_NORMAL;

    public PPImageSpan(Drawable drawable) {
        // A missing drawable becomes an empty one, so measuring the span does not fail.
        super(drawable != null ? drawable : new ColorDrawable(0x00000000), ALIGN_BASELINE);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        getDrawable().setAlpha(status == STATUS_PRESSED ? 0x80 : 0xff);
    }
}
