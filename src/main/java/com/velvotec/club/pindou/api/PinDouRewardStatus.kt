/*
 * Maps a status string to a reward state, ignoring case, so "granted" gives GRANTED; null or
 * unmatched strings give UNKNOWN.
 */
package com.velvotec.club.pindou.api

enum class PinDouRewardStatus {
    PENDING,
    GRANTED,
    FAILED,
    UNKNOWN;

    companion object {
        fun from(value: String?): PinDouRewardStatus {
            return entries.firstOrNull {
                it.name.equals(value, ignoreCase = true)
            } ?: UNKNOWN
        }
    }
}
