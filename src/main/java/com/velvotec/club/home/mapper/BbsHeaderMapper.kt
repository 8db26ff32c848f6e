/*
 * Turns the settings response, the board list and an optional check-in status into the single
 * header model for the community screen. map first resolves the primary slot and the active
 * cookie. It then passes them, with the ban flag, into the per-slot mapping, so every slot item
 * agrees on which cookie is in use and which slots may be deleted. Text fields fall back to
 * built-in defaults when the server sends blanks, and board mapping is delegated to
 * BbsBoardMapper. mergeBoards later swaps only the board list into an existing header.
 */
package com.velvotec.club.home.mapper

import com.velvotec.club.api.model.bbs.response.BbsBoardItem
import com.velvotec.club.api.model.bbs.response.BbsCheckinStatus
import com.velvotec.club.api.model.bbs.response.BbsSettingResponse
import com.velvotec.club.api.model.bbs.response.BbsSlot
import com.velvotec.club.home.model.CommunityBoardItem
import com.velvotec.club.home.model.CommunityCookieSlotItem
import com.velvotec.club.home.model.CommunityCookieSlotType
import com.velvotec.club.home.model.CommunityHeaderData
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object BbsHeaderMapper {

    private const val DEFAULT_TERMINAL_TITLE = "C:\\CIYA\\BBS"
    private const val DEFAULT_TERMINAL_DETAIL = "cd /anon/\u15dc\u1d17\u15dcbaka"
    private const val DEFAULT_ANNOUNCEMENT =
        "\u2227\uff3f\u2227      CIYA ANON BBS\n \uff08\uff61\uff65\u03c9\uff65\uff61)\u3064\u2501\u2606\u30fb*\u3002\n \u2282\u3000\u3000 \u30ce      mint://#1A6840\n \u3057\u30fc\uff2a     ivory://#E5E4E0"

    fun map(
        setting: BbsSettingResponse,
        boards: List<BbsBoardItem>,
        checkin: BbsCheckinStatus? = null
    ): CommunityHeaderData {
        val slots = setting.slots.orEmpty()
        val prompts = setting.prompt.orEmpty()
        // A check-in status passed in by the caller takes precedence over the one embedded in the
        // settings.
        val status = checkin ?: setting.checkinStatus
        val inventory = setting.inventory

        // Only the first slot whose type resolves to primary is used here; any later primary slots
        // are ignored.
        val useSlot = slots.firstOrNull { slot -> isPrimarySlot(slot) }
        // Falls back to the first slot holding a cookie when the primary slot has none
        val activeCookie = useSlot?.cookieCode()?.takeIf { it.isNotBlank() }
            ?: slots.firstOrNull { !it.cookieCode().isNullOrBlank() }?.cookieCode()
        // Counts every slot holding a non-blank cookie, locked slots included.
        val occupiedCount = slots.count { !it.cookieCode().isNullOrBlank() }
        val isBanned = setting.banInfo?.isBanned == true
        // Online state looks only at the primary slot, not at the fallback cookie. An empty
        // primary slot plus a sub slot holding a cookie gives an active cookie but isOnline false.
        // A ban always forces offline.
        val hasCookie = useSlot?.cookieCode()?.isNotBlank() == true && !isBanned

        return CommunityHeaderData(
            isOnline = hasCookie,
            canExpandSettings = isBanned || slots.isNotEmpty(),
            isBanned = isBanned,
            banRemainingTime = setting.banInfo?.remainingTime?.takeIf { it.isNotBlank() },
            banUntilLabel = formatBanUntilLabel(setting.banInfo?.banUntil),
            cookieSlots = slots.map { mapSlot(it, isBanned, activeCookie) },
            usedSlotCount = occupiedCount,
            totalSlotCount = slots.size,
            terminalTitle = prompts.getOrNull(0)?.takeIf { it.isNotBlank() } ?: DEFAULT_TERMINAL_TITLE,
            terminalDetail = prompts.getOrNull(1)?.takeIf { it.isNotBlank() } ?: DEFAULT_TERMINAL_DETAIL,
            notice = setting.notice?.trim()?.takeIf { it.isNotEmpty() },
            announcementLines = resolveAnnouncementLines(setting.notice, prompts),
            infoMessage = buildInfoMessage(
                response = setting,
                continueDays = status?.continueDays ?: 0,
                sageCount = inventory?.sage ?: 0,
                deleteCount = inventory?.deletePower ?: 0
            ),
            publishButtonImage = setting.publishButtonImage?.trim()?.takeIf { it.isNotEmpty() },
            activeCookieCode = activeCookie,
            todayChecked = status?.todayChecked == true,
            continueDays = status?.continueDays ?: 0,
            totalDays = status?.totalDays ?: 0,
            currentStep = status?.currentStep ?: 0,
            sageCount = inventory?.sage ?: 0,
            deletePowerCount = inventory?.deletePower ?: 0,
            boards = mapBoards(boards)
        )
    }

    /**
     * Replaces the board list on the given header in place and returns that same instance, so any
     * holder of the old reference also sees the new boards.
     */
    fun mergeBoards(
        header: CommunityHeaderData,
        boards: List<BbsBoardItem>
    ): CommunityHeaderData {
        header.boards = mapBoards(boards)
        return header
    }

    // Announcement lines are only used when there is no notice text
    private fun resolveAnnouncementLines(notice: String?, prompts: List<String>): List<String> {
        if (!notice.isNullOrBlank()) return emptyList()
        // Skips the two entries used for the terminal title and detail. Prompts of size 3 leave
        // one line; size 2 or less falls back to the built-in announcement split on newlines.
        val lines = prompts.drop(2)
        if (lines.isNotEmpty()) return lines
        return DEFAULT_ANNOUNCEMENT.split("\n")
    }

    private fun buildInfoMessage(
        response: BbsSettingResponse,
        continueDays: Int,
        sageCount: Int,
        deleteCount: Int
    ): String {
        val banInfo = response.banInfo
        // A ban with a non-blank remaining time replaces the whole info line; a ban without one
        // falls through to the counters.
        if (banInfo != null) {
            val remainingTime = banInfo.remainingTime?.takeIf { it.isNotBlank() }
            if (remainingTime != null) return ">WARN：$remainingTime"
        }

        // Only positive counters are listed, in a fixed order. For example, sage 2, delete 0 and 5
        // days gives two parts joined by a middle dot, while all zeros gives the fixed
        // encouragement text.
        val infoParts = buildList {
            if (sageCount > 0) add("SAGE×$sageCount")
            if (deleteCount > 0) add("自删×$deleteCount")
            if (continueDays > 0) add("连续签到${continueDays}天")
        }
        return if (infoParts.isEmpty()) {
            ">INFO：( ›´ω`‹ )坚持签到说不定会解锁神奇功能呢"
        } else {
            ">INFO：${infoParts.joinToString(" · ")}"
        }
    }

    /**
     * Returns the first slot with a non-blank cookie that is not locked, or null when none
     * qualifies. Unlike map, it does not require the primary type.
     */
    fun findOnlineCandidate(slots: List<CommunityCookieSlotItem>): CommunityCookieSlotItem? {
        return slots.firstOrNull { !it.cookieCode.isNullOrBlank() && it.type != CommunityCookieSlotType.LOCKED }
    }

    private fun mapBoards(boards: List<BbsBoardItem>): List<CommunityBoardItem> =
        BbsBoardMapper.mapBoards(boards)

    private fun mapSlot(
        slot: BbsSlot,
        isBanned: Boolean,
        activeCookie: String?
    ): CommunityCookieSlotItem {
        // The type is resolved first because the id, description, tag and deletable flag all
        // depend on it.
        val uiType = mapSlotType(slot)
        val cookieCode = slot.cookieCode()
        // A slot without a cookie gets the masked id only when it is locked; other empty slots get
        // a null id. isUse is true for every slot whose cookie equals the active cookie.
        return CommunityCookieSlotItem(
            slotIndex = slot.slotIndex,
            id = cookieCode ?: lockedPlaceholder(uiType),
            cookieCode = cookieCode,
            description = resolveDescription(uiType),
            tag = resolveSlotTag(uiType),
            type = uiType,
            deletable = isDeletable(slot, uiType, isBanned),
            isUse = !cookieCode.isNullOrBlank() && cookieCode == activeCookie
        )
    }

    private fun mapSlotType(slot: BbsSlot): CommunityCookieSlotType {
        // slotType wins unless it is blank, in which case type is used. Matching ignores case, so
        // a blank slotType with type "Primary" reads as primary.
        val rawType = (slot.slotType ?: "").ifBlank { slot.type ?: "" }.lowercase(Locale.ROOT)
        // Order matters here. beta_locked stays LOCKED even when it holds a cookie. Any other slot
        // without a cookie becomes AUTO before its primary or sub type is checked, and unknown
        // types with a cookie end up as ALT.
        return when {
            rawType == "beta_locked" -> CommunityCookieSlotType.LOCKED
            slot.cookieCode().isNullOrBlank() -> CommunityCookieSlotType.AUTO
            rawType == "primary" -> CommunityCookieSlotType.ACTIVE
            rawType == "sub" -> CommunityCookieSlotType.ALT
            isPrimarySlot(slot) -> CommunityCookieSlotType.ACTIVE
            isSubSlot(slot) -> CommunityCookieSlotType.ALT
            else -> CommunityCookieSlotType.ALT
        }
    }

    private fun isPrimarySlot(slot: BbsSlot): Boolean =
        (slot.slotType ?: "").ifBlank { slot.type ?: "" }.lowercase(Locale.ROOT) == "primary"

    private fun isSubSlot(slot: BbsSlot): Boolean =
        (slot.slotType ?: "").ifBlank { slot.type ?: "" }.lowercase(Locale.ROOT) == "sub"

    /**
     * Only ACTIVE or ALT slots holding a cookie can be deleted, and nothing can be deleted while
     * the user is banned.
     */
    private fun isDeletable(
        slot: BbsSlot,
        uiType: CommunityCookieSlotType,
        isBanned: Boolean
    ): Boolean {
        if (isBanned) return false
        if (uiType == CommunityCookieSlotType.LOCKED || uiType == CommunityCookieSlotType.AUTO) return false
        return !slot.cookieCode().isNullOrBlank()
    }

    private fun resolveDescription(uiType: CommunityCookieSlotType): String? = when (uiType) {
        CommunityCookieSlotType.AUTO -> "次日签到自动填充槽位"
        CommunityCookieSlotType.LOCKED -> "槽位限时开放"
        else -> null
    }

    private fun resolveSlotTag(uiType: CommunityCookieSlotType): String = when (uiType) {
        CommunityCookieSlotType.AUTO -> "AUTO"
        CommunityCookieSlotType.LOCKED -> "锁定"
        CommunityCookieSlotType.ACTIVE -> "本饼干不会自动删除"
        CommunityCookieSlotType.ALT -> "ALT"
    }

    /**
     * mapSlot uses this only as the id fallback when the cookie is null.
     */
    private fun lockedPlaceholder(uiType: CommunityCookieSlotType): String? =
        if (uiType == CommunityCookieSlotType.LOCKED) "?????????" else null

    /**
     * Returns the ban end as a bracketed month-day:hour:minute label, or null for blank or
     * unparseable input.
     */
    private fun formatBanUntilLabel(banUntil: String?): String? {
        if (banUntil.isNullOrBlank()) return null
        val raw = banUntil.trim()
        // Both loops share this one output formatter, which formats in the device's default zone,
        // so the label shows local time.
        val formatter = SimpleDateFormat("MM-dd:HH:mm", Locale.getDefault())
        val patterns = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss"
        )
        val utcPatterns = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ssX",
            "yyyy-MM-dd'T'HH:mm:ss'Z'"
        )
        // Zoned patterns parse in UTC. The X pattern accepts numeric offsets or a trailing Z, and
        // the quoted 'Z' pattern treats the text as UTC.
        for (pattern in utcPatterns) {
            try {
                val parser = SimpleDateFormat(pattern, Locale.getDefault()).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                val date = parser.parse(raw)
                if (date != null) {
                    // The first pattern that parses wins; later patterns are never tried.
                    return "[${formatter.format(date)}]"
                }
            } catch (_: Exception) {
            }
        }
        // Zone-less patterns are tried only after the zoned ones, since they would parse a zoned
        // text's prefix and drop its zone; they read the time in the device's zone. Parse errors
        // are swallowed so the next pattern can be tried.
        for (pattern in patterns) {
            try {
                val parser = SimpleDateFormat(pattern, Locale.getDefault())
                val date = parser.parse(raw)
                if (date != null) {
                    return "[${formatter.format(date)}]"
                }
            } catch (_: Exception) {
            }
        }
        // Reached only when every pattern failed or returned null.
        return null
    }
}
