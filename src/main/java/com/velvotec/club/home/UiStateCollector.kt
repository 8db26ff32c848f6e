/*
 * Copies each emitted UI state onto the post activity's views: the display id, the mood list with
 * its selected mood, the board chips and the submit button.
 */
package com.velvotec.club.home

import com.velvotec.club.home.model.CommunityPostMoodConfig
import com.velvotec.club.home.viewmodel.CommunityPostUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * UI 状态收集器
 */
internal class UiStateCollector(
    private val activity: CommunityPostActivity,
) : FlowCollector<CommunityPostUiState> {
    override suspend fun emit(value: CommunityPostUiState) {
        // A null or blank cookieCode is shown as a dash.
        activity.tvDisplayId.text = value.cookieCode.orEmpty().ifBlank { "—" }
        activity.moodAdapter.submit(CommunityPostMoodConfig.options, value.mood)
        activity.bindBoardChips(value.selectedBoardIndex, value.boards)
        // Submit is enabled only when neither loading nor submitting; otherwise it is dimmed to
        // 60% opacity.
        val canSubmit = value.loading.not() && value.submitting.not()
        activity.btnSubmit.isEnabled = canSubmit
        activity.btnSubmit.alpha = if (canSubmit) 1f else 0.6f
    }
}
