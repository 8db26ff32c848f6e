package com.common.model

/**
 * Data may be null, unlike tags in each item; check it first.
 */
data class PDProjectItem(
    var name: String,//名称
    var icon: String,//图标
    var data: List<PDContentItem>? //数据
)
