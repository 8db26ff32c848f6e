package com.common.model

/**
 * Only animation_json_url is nullable; the other fields are always present.
 */
data class PopupInfo(
    val title: String,//标题
    val pop_type: Int,//弹框类型
    val pic_url: String,//图片地址
    val animation_json_url: String?,//动画json地址
    val jump_url: String //点击后跳转的地址
)
