package com.velvotec.club.home.util

import android.content.Intent

/**
 * Result of the thread detail screen for the community list: which thread changed and whether it
 * was deleted.
 */
object CommunityThreadDetailSync {

    private const val EXTRA_THREAD_ID = "extra_sync_thread_id"
    private const val EXTRA_THREAD_DELETED = "extra_sync_thread_deleted"

    fun buildResultIntent(threadId: Long, threadDeleted: Boolean): Intent {
        return Intent()
            .putExtra(EXTRA_THREAD_ID, threadId)
            .putExtra(EXTRA_THREAD_DELETED, threadDeleted)
    }

    /**
     * The thread id of a result, or null when the result carries none.
     */
    fun readThreadId(data: Intent?): Long? {
        if (data == null || !data.hasExtra(EXTRA_THREAD_ID)) return null
        return data.getLongExtra(EXTRA_THREAD_ID, 0L)
    }

    fun isDeleted(data: Intent?): Boolean {
        return data?.getBooleanExtra(EXTRA_THREAD_DELETED, false) ?: false
    }
}
