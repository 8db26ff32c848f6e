/*
 * Holds one published project as read from JSON, with mutable favorite and like counters and a
 * helper that turns the project type code into a display label.
 */
package com.velvotec.club.pindou.api

import com.google.gson.annotations.SerializedName

data class PinDouPublication(
    val id: String? = null,
    val title: String? = null,
    val thumbnailUrl: String? = null,
    var favorites: Int = 0,
    var likes: Int = 0,
    val author: PinDouAuthor? = null,
    val projectType: String? = null,
    @SerializedName(value = "is3D", alternate = ["is_3d", "is3d"])
    val is3D: Boolean = false
) {
    /**
     * Null or unrecognised type codes fall back to the same label as "original".
     */
    fun projectTypeText(): String = when (projectType) {
        "original" -> "原创"
        "reproduction" -> "临摹"
        "derivative" -> "二创"
        else -> "原创"
    }
}
