package com.velvotec.club.home.util

import com.velvotec.club.home.model.CommunityThreadContentRef

/**
 * Works out which thread a content ref points at. Thread refs look like ">12345" (a thread) or
 * ">12345+3" (floor 3 of that thread); the number before "+" is the thread id.
 */
object CommunityContentRefNavigator {

    /**
     * The target thread id from the ref's value, else from its key; null when neither is a
     * thread ref with a positive number.
     */
    fun parseThreadTargetId(ref: CommunityThreadContentRef): Long? {
        return parseId(ref.value) ?: parseId(ref.key)
    }

    private fun parseId(raw: String?): Long? {
        val text = raw?.trim().orEmpty()
        if (!text.startsWith(">")) return null
        val digits = text.removePrefix(">").trim().substringBefore("+").trim()
        if (digits.isEmpty() || !digits.all { it.isDigit() }) return null
        return digits.toLongOrNull()?.takeIf { it > 0L }
    }
}
