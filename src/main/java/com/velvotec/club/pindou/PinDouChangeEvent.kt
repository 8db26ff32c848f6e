/*
 * Event carrying one publication's new like or favorite selection state.
 */
package com.velvotec.club.pindou

data class PinDouChangeEvent(
    val publicationId: String,
    val type: Type,
    val selected: Boolean
) {
    enum class Type {
        LIKE,
        FAVORITE
    }
}
