package com.common.assistant.activity.widget

import android.view.View

/**
 * Implementations fill itemView from itemDate for the given position.
 */
interface FlipperAdapter<FlipperDataType : FlipperItemData> {
    /**
     * 绑定item的view
     *
     * @param itemView
     * @param position
     * @param itemDate
     */
    fun bindItemView(itemView: View, position: Int, itemDate: FlipperDataType)
}
