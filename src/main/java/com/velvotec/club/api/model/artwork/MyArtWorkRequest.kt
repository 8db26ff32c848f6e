/*
 * Paging request for a user's artworks; page defaults to 1 and pageSize to 10.
 */
package com.velvotec.club.api.model.artwork

data class MyArtWorkRequest(
    val uid: String?,
    val page: Int = 1,
    val pageSize: Int = 10
)
