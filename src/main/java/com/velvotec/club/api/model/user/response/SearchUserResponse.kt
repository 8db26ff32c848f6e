/*
 * Wraps the list of users returned by a search.
 */
package com.velvotec.club.api.model.user.response

/**
 * The list stays null when the key is absent.
 */
data class SearchUserResponse(
    val list: List<SearchUserItem>? = null,
)
