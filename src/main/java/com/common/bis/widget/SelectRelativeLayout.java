/*
 * RelativeLayout that tells one optional OnSelectListener each time its selected state is set, so
 * a caller can restyle the whole group from a single callback.
 */
package com.common.bis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 功能或目的 : 自定义跟随状态变化的 ViewGroup, 方便统一处理状态变化
 */

public class SelectRelativeLayout extends RelativeLayout {
    private OnSelectListener selectListener;

    public SelectRelativeLayout(Context context) {
        super(context);
    }

    public SelectRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SelectRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // This runs after super, so the children already carry the new state. It fires on every
        // call, even when the value has not changed, and does nothing without a listener.
        if (selectListener != null) {
            selectListener.onSelect(selected);
        }
    }


    public interface OnSelectListener {
        void onSelect(boolean select);
    }
}
