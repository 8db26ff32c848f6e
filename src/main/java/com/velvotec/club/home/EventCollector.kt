/*
 * Handles one-off events from the post screen: a Toast event shows its message briefly, and
 * SubmitSuccess closes the activity with RESULT_OK. Other events are ignored.
 */
package com.velvotec.club.home

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.velvotec.club.home.viewmodel.CommunityPostEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 事件收集器
 */

internal class EventCollector(private val activity: CommunityPostActivity) : FlowCollector<CommunityPostEvent> {
    override suspend fun emit(value: CommunityPostEvent) {
        when (value) {
            is CommunityPostEvent.Toast -> ToastUtils.showShort(value.message)
            CommunityPostEvent.SubmitSuccess -> {
                // The result is set before finish so the caller receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            else -> Unit
        }
    }
}
