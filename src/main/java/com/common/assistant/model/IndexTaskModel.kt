package com.common.assistant.model

/**
 * Home-page exam-room video block. With has_course "1" the course list is shown (with a header of
 * tags when present); otherwise the fallback picture pic, which opens pic_url.
 */
data class IndexTaskModel(
    var has_course: String? = null,
    var total_course: String? = null,
    var top_title: String? = null,
    var tags: List<IndexTaskTagModel>? = null,
    var list: List<IndexTaskListItem>? = null,
    var promotion_url: String? = null,
    var pic: String? = null,
    var pic_url: String? = null,
)
