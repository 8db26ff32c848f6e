/*
 * Callback that receives the clicked view and a string; the link spans shown pass their link or
 * URL.
 */
package com.business.core.libs.libraries.clui.text.span.listener;

import android.view.View;

public interface SpanClickListener {

    void onClick(View widget, String content);

}
