package com.common.assistant.model

/**
 * One course (album) of the exam-room video block.
 */
data class IndexTaskListItem(
    var course_name: String? = null,
    var video_pic: String? = null,
    var video_num: String? = null,
    var watch_count: String? = null,
    var btn_text: String? = null,
    var url: String? = null,
)
