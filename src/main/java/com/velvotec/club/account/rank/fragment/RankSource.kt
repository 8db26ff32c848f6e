/*
 * Enumerates the two rank sources, ACCOUNT and USER.
 */
package com.velvotec.club.account.rank.fragment

enum class RankSource {
    ACCOUNT,
    USER
}
