/*
 * Converts server board entries into community board items, sorted by sortOrder. Entries whose
 * name is null or blank after trimming are dropped. The label gets a "::" prefix unless the name
 * already has one, and the tag wraps the name in brackets. Blank image URLs become null.
 */
package com.velvotec.club.home.mapper

import com.velvotec.club.api.model.bbs.response.BbsBoardItem
import com.velvotec.club.home.model.CommunityBoardItem

object BbsBoardMapper {

    fun mapBoards(boards: List<BbsBoardItem>): List<CommunityBoardItem> =
        boards.sortedBy { it.sortOrder }.mapNotNull { item ->
            val name = item.name?.trim().orEmpty()
            if (name.isEmpty()) return@mapNotNull null
            CommunityBoardItem(
                id = item.id,
                label = if (name.startsWith("::")) name else "::$name",
                tag = "[$name]",
                tagImage = item.tagImage?.trim()?.takeIf { it.isNotEmpty() },
                selectedImage = item.iconSelected?.trim()?.takeIf { it.isNotEmpty() },
                unselectedImage = item.iconDefault?.trim()?.takeIf { it.isNotEmpty() }
            )
        }
}
