package com.business.core.libs.libraries.clui.indicator;

/**
 * 用于表示滚动状态的接口
 */
public interface ScrollState {

    /**
     * 不滚动
     */
    int SCROLL_STATE_IDLE = 0;
    /**
     * 拖拽滚动
     */
    int SCROLL_STATE_DRAGGING = 1;
    /**
     * 沉降滚动至某点
     */
    int SCROLL_STATE_SETTLING = 2;
}
