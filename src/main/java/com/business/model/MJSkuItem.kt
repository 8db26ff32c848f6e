/*
 * Selectable SKU whose price and isSelected feed the selection totals.
 */
package com.business.model

data class MJSkuItem(
    val id: Long,
    val title: String,
    val detail: String,
    val image: Int,// 图片资源Id
    val price: Double,
    var isSelected: Boolean = false
)
