/*
 * Defines the four row kinds that ArtworkDetailAdapter shows. Because the class is sealed, the
 * adapter's when expressions stay exhaustive and need no else branch.
 */
package com.velvotec.club.production.detail.adapter

import com.velvotec.club.home.fragment.artwork.model.UserArtworkModel

sealed class ArtworkDetailItem {
    data class Header(val data: UserArtworkModel) : ArtworkDetailItem()
    data class TextContent(val content: String?, val isLocked: Boolean) : ArtworkDetailItem()
    data class Image(val url: String, val isLastLocked: Boolean, val isFirst: Boolean) : ArtworkDetailItem()
    data class Desc(val text: String) : ArtworkDetailItem()
}
