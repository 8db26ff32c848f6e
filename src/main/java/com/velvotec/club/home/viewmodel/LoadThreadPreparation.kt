/*
 * Holds one mapped thread item and, when execute runs, returns it as prepared by
 * CommunityThreadDisplayPreparer.prepare.
 */
package com.velvotec.club.home.viewmodel

import com.velvotec.club.home.model.CommunityThreadItem
import com.velvotec.club.home.util.CommunityThreadDisplayPreparer

internal class LoadThreadPreparation(
    private val mapped: CommunityThreadItem,
) {
    suspend fun execute(): CommunityThreadItem {
        return CommunityThreadDisplayPreparer.prepare(mapped)
    }
}
