/*
 * Product item grouping SKUs; isExpanded is mutable display state.
 */
package com.business.model

data class MJProductItem(
    val id: Long,
    val title: String,
    val detail: String,
    val list: List<MJSkuItem>,
    var isExpanded: Boolean = false
)
