/*
 * One banner entry: every field is nullable, and only image_url and link_url can be reassigned.
 */
package com.velvotec.club.home.model

data class CyBannerItem(
    val id: Long? = null,
    val title: String? = null,
    val detail: String? = null,
    var image_url: String? = null,
    var link_url: String? = null,
)
