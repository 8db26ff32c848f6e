/*
 * Clickable span for @-mentions and highlighted links. It draws its text in a fixed colour, never
 * underlined, with a translucent background while pressed. The pressed flag is set by PPTextSpan's
 * touch handling, and a click hands link, not name or title, to the listener.
 */
package com.business.core.libs.libraries.clui.text.span;

import android.text.TextPaint;
import android.view.View;

import com.business.core.libs.libraries.clui.text.span.listener.SpanClickListener;

/**
 * Clickable "@name" or highlighted link text. title is the text the span covers, name the value
 * shown to the user without '@', link what a click reports.
 */
public class AtSpan extends PPTextSpan {
    /**
     * Colour used by the no-argument constructor.
     */
    private static final int DEFAULT_COLOR = 0xff718fba;
    private static final int PRESSED_BG_COLOR = 0x7e3babde;

    private final int textColor;
    private String link;
    private String title;
    private String name;
    private SpanClickListener listener;

    public AtSpan() {
        this(DEFAULT_COLOR);
    }

    public AtSpan(int textColor) {
        this.textColor = textColor;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnClickListener(SpanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With no listener set, a click does nothing.
        if (listener != null) {
            listener.onClick(widget, link);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        // A transparent background is set explicitly when not pressed, so the pressed colour is
        // gone after release.
        ds.bgColor = pressed ? PRESSED_BG_COLOR : 0x00000000;
        ds.setUnderlineText(false);
    }
}
