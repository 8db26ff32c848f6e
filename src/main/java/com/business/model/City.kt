package com.business.model

/**
 * A city inside a Province: id and display name.
 */
data class City(
    val id: String,
    val name: String
)
