/*
 * Mutable state for a community header: board category selection, settings and online flags, ban
 * details, cookie slots, terminal text, check-in counters and the board list. Display order is
 * plain board index order, so selected indices are valid only below the size of boards.
 */
package com.velvotec.club.home.model

class CommunityHeaderData(
    var selectedCategoryIndices: MutableSet<Int> = mutableSetOf(),
    var settingsExpanded: Boolean = false,
    var isOnline: Boolean = true,
    var canExpandSettings: Boolean = true,
    var isBanned: Boolean = false,
    var banRemainingTime: String? = null,
    var banUntilLabel: String? = null,
    var cookieSlots: List<CommunityCookieSlotItem> = emptyList(),
    var usedSlotCount: Int = 0,
    var totalSlotCount: Int = 0,
    var terminalTitle: String = "C:\\CIYA\\BBS",
    var terminalDetail: String = "cd /anon/\u15dc\u1d17\u15dcbaka",
    var notice: String? = null,
    var announcementLines: List<String> = emptyList(),
    var infoMessage: String? = null,
    var publishButtonImage: String? = null,
    var activeCookieCode: String? = null,
    var todayChecked: Boolean = false,
    var continueDays: Int = 0,
    var totalDays: Int = 0,
    var currentStep: Int = 0,
    var sageCount: Int = 0,
    var deletePowerCount: Int = 0,
    var boards: List<CommunityBoardItem> = emptyList()
) {

    /**
     * Yields 0 up to boards.size minus one, so three boards give [0, 1, 2] and no boards give an
     * empty list.
     */
    fun displayCategoryIndices(): List<Int> {
        return boards.indices.toList()
    }

    /** [selectedCategoryIndices] 存原始下标，按展示顺序重新排列 */
    fun reorderSelectedCategoryIndices() {
        // The copy must come first, because clearing the live set would also empty the set the
        // filter reads from.
        val selected = selectedCategoryIndices.toSet()
        selectedCategoryIndices.clear()
        // Because this walks display order, selection {2, 0, 5} with three boards is rebuilt as 0
        // then 2, and 5 is dropped.
        displayCategoryIndices().filter { it in selected }.forEach(selectedCategoryIndices::add)
    }

    /**
     * Returns the smallest valid selected index whatever the set's order, or null when nothing
     * valid is selected.
     */
    fun firstSelectedCategoryIndex(): Int? =
        displayCategoryIndices().firstOrNull { it in selectedCategoryIndices }

    /** 兼容旧代码：同 [isOnline] */
    @Deprecated("Use isOnline", ReplaceWith("isOnline"))
    var settingsEnabled: Boolean
        get() = isOnline
        set(value) {
            // The deprecated property keeps no value of its own.
            isOnline = value
        }
}
