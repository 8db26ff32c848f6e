package com.business.core.libs.libraries.clui.text.span.listener;

/**
 * Supplies three separate click listeners through separate getters, one per kind of span.
 */
public interface SpanListener {
    SpanClickListener getAtListener();

    SpanClickListener getHighListener();

    SpanClickListener getUrlListener();
}
