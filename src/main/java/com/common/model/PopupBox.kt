/*
 * Holds read-only popup settings: text fields as strings, both interval values as integers.
 */
package com.common.model

data class PopupBox(
    val id: String,
    val title: String,
    val img: String,
    val url: String,
    val popup_once: String,
    val content_type: String,
    val close_mode: String,
    val use_interval: Int,
    val interval_days: Int
)
