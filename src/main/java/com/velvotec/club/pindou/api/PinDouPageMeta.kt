package com.velvotec.club.pindou.api

/**
 * Pagination counts; each is nullable and defaults to null, so callers must handle absent values.
 */
data class PinDouPageMeta(
    val itemCount: Int? = null,
    val totalItems: Int? = null,
    val itemsPerPage: Int? = null,
    val totalPages: Int? = null,
    val currentPage: Int? = null,
)
