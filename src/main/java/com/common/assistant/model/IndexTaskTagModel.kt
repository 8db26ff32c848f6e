package com.common.assistant.model

/**
 * A tag in the header of the exam-room video block; colors are "#rrggbb" strings.
 */
data class IndexTaskTagModel(
    var text: String? = null,
    var color: String? = null,
    var bg_color: String? = null,
)
