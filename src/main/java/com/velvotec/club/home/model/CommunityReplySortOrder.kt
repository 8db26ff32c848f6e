/*
 * Maps reply sort orders to integer API codes and display labels, and switches between ascending
 * and descending order.
 */
package com.velvotec.club.home.model

enum class CommunityReplySortOrder(val apiValue: Int) {
    ASC(1),
    DESC(2),
    HOT(3);

    val sortLabel: String
        get() = when (this) {
            ASC -> "顺序"
            DESC -> "倒序"
            HOT -> "热门"
        }

    fun toggle(): CommunityReplySortOrder = when (this) {
        ASC -> DESC
        DESC -> ASC
        HOT -> DESC
    }

    companion object {
        fun fromApiValue(value: Int?): CommunityReplySortOrder {
            // A null or unknown code, such as 5, falls back to DESC.
            return entries.firstOrNull { it.apiValue == value } ?: DESC
        }
    }
}
