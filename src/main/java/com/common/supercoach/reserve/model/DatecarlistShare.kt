/*
 * Carries a share's title, content text, image and url as four mutable strings.
 */
package com.common.supercoach.reserve.model

data class DatecarlistShare(
    var content: String,
    var img: String,
    var title: String,
    var url: String,
)
