/*
 * One page of a user's artworks, where list defaults to empty and total to null.
 */
package com.velvotec.club.api.model.artwork

import com.velvotec.club.home.fragment.artwork.model.UserArtworkModel

data class MyWorkListResponse(
    val list: List<UserArtworkModel> = emptyList(),
    val total: Int? = null
)
