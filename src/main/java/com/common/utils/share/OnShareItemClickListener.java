/*
 * Callback for a tap on a share item; returning true consumes the event.
 */
package com.common.utils.share;

import android.view.View;

public interface OnShareItemClickListener {
    /**
     * 分享按钮点击回调
     * @return true，消费事件
     */
    boolean onShareItemClick(View view, int position, ShareItem item);
}
