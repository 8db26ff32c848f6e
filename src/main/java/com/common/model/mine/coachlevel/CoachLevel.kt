package com.common.model.mine.coachlevel

/**
 * levelID is the level number held as a string, from "1" for USUAL up to "5" for DIAMONDS.
 */
enum class CoachLevel(val levelID: String) {

    //普通教练
    USUAL("1"),

    //铜牌
    BRONZE("2"),

    //银牌
    SILVER("3"),

    //金牌
    GOLD("4"),

    //钻石
    DIAMONDS("5")
}
