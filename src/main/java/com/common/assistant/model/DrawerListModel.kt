package com.common.assistant.model

/**
 * Prize-drawer data: the goods that can be drawn.
 */
data class DrawerListModel(
    @JvmField var goods_list: List<GoodsListBean>? = null,
) {
    /**
     * One good: its value in super coins and its cover picture.
     */
    data class GoodsListBean(
        @JvmField var cost_coin: String? = null,
        @JvmField var cover_img_url: String? = null,
    )
}
