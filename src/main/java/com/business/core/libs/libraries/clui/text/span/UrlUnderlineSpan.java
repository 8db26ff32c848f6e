/*
 * Link span drawn in one fixed opaque color with an underline. Its click goes to an optional
 * listener with the span's URL instead of URLSpan's own handling.
 */
package com.business.core.libs.libraries.clui.text.span;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.business.core.libs.libraries.clui.text.span.listener.SpanClickListener;

public class UrlUnderlineSpan extends URLSpan {
    // 点击回调
    private SpanClickListener listener;

    public UrlUnderlineSpan(String url) {
        super(url);
    }

    public UrlUnderlineSpan(Parcel src) {
        super(src);
    }

    /**
     * 文本点击回调
     */
    @Override
    public void onClick(View widget) {
        // With no listener set, a click does nothing, because URLSpan's default opening of the URL
        // is never called.
        if (listener != null) {
            listener.onClick(widget, getURL());
        }
    }

    public void setOnClickListener(SpanClickListener listener) {
        this.listener = listener;
    }

    /**
     * 以链接颜色加下划线绘制
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xff007fda);
        ds.setUnderlineText(true);
    }
}
