/*
 * A mutable wrapper around a nullable list of banner items, which is null by default.
 */
package com.velvotec.club.home.model

data class CyBannerData(
    var list: List<CyBannerItem>? = null
)
