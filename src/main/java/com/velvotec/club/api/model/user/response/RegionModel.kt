/*
 * Describes one node of a region tree whose children nest recursively.
 */
package com.velvotec.club.api.model.user.response

/**
 * With no SerializedName, the JSON keys must match these property names exactly.
 */
data class RegionModel(
    val value: String? = null,
    val label: String? = null,
    val children: List<RegionModel>? = null,
)
