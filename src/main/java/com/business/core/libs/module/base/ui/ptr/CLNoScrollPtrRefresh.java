/*
 * Pull-to-refresh frame from the PtrFrameLayout library that implements CLNoScrollable by mapping
 * enableScroll straight onto setEnabled, so disabling scroll disables the whole view.
 */
package com.business.core.libs.module.base.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CLNoScrollPtrRefresh extends PtrFrameLayout implements CLNoScrollable {

    public CLNoScrollPtrRefresh(Context context) {
        super(context);
    }

    public CLNoScrollPtrRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CLNoScrollPtrRefresh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void enableScroll(boolean enable) {
        this.setEnabled(enable);
    }
}
