package com.velvotec.club.home.model

/**
 * 社区板块数据。
 *
 * - selectedImage/unselectedImage：“选中/未选中”两套图
 */
data class CommunityBoardItem(
    val id: Int? = null,
    val label: String,
    val tag: String,
    val tagImage: String? = null,
    val selectedImage: String? = null,
    val unselectedImage: String? = null
)
