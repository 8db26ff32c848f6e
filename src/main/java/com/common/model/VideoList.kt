/*
 * Holds one video entry's fields; only content_type is nullable, and durations, counts and dates
 * are stored as strings.
 */
package com.common.model

data class VideoList(
    val vid: String,
    val title: String,
    val screen: Int,
    val cover: String,
    val content_type: String?,
    val video_url: String,
    val times: String,
    val play_count: String,
    val create_time: String,
    val chapter: String,
    val play_info: String,
    val is_new: Int
)
