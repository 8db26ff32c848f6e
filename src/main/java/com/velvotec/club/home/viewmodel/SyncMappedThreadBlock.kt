/*
 * Converts a single thread detail into a display item. The detail is mapped with its board's tag
 * and label, then finished by CommunityThreadDisplayPreparer.prepare.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.api.model.bbs.response.BbsThreadItem
import com.velvotec.club.home.mapper.BbsThreadMapper
import com.velvotec.club.home.model.CommunityBoardItem
import com.velvotec.club.home.model.CommunityThreadItem
import com.velvotec.club.home.util.CommunityThreadDisplayPreparer

internal class SyncMappedThreadBlock(
    private val detail: BbsThreadItem,
    private val board: CommunityBoardItem?,
) {
    suspend operator fun invoke(): CommunityThreadItem {
        // A null board gives a null boardTag and boardName. Otherwise a leading "::" is removed
        // from the label, so "::news" becomes "news".
        val mapped =
            BbsThreadMapper.mapThread(
                thread = detail,
                boardTag = board?.tag,
                boardName = board?.label?.removePrefix("::"),
            )

        return CommunityThreadDisplayPreparer.prepare(
            item = mapped,
        )
    }
}
