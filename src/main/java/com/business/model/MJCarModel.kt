/*
 * Car model owning product items; isSelected is mutable selection state.
 */
package com.business.model

data class MJCarModel(
    val id: Long,
    val name: String,
    val image: Int, // 图片资源Id
    val list: List<MJProductItem>,
    var isSelected: Boolean = false
)
