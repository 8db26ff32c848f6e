/*
 * Carries one required Long workId, with no default, in an immutable data class.
 */
package com.velvotec.club.home.model

data class CyProductionBack(
    val workId: Long,
)
