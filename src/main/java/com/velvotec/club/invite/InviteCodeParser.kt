/*
 * Extracts an invite code from clipboard text by trying three sources in order and returning the
 * first that fits the 6–8 character whitelist: the whole text, a code query parameter, then the
 * first standalone token.
 */
package com.velvotec.club.invite

import android.net.Uri

/**
 * 邀请码剪贴板识别：从复制的链接或文本里提取 6–8 位**邀请码**。
 *
 * 合法字符白名单（剔除形近字符 0/O/1/I/L）：
 * `[2-9A-HJKMNPQRSTUVWXYZ]{6,8}`
 */
object InviteCodeParser {
    /** 合法邀请码：整串 6–8 位白名单字符。 */
    private val legalPattern = Regex("^[23456789ABCDEFGHJKMNPQRSTUVWXYZ]{6,8}$")

    /** 从剪贴板文本里抽出 6–8 位合法码：整串、链接的 code 参数，或原文里第一段独立的合法码。 */
    fun fromClipboard(raw: String?): String? {
        if (raw.isNullOrBlank()) return null
        // 1) 整串去空白、大写后就是合法码。
        val normalized = normalize(raw)
        // Example: " ab cd ef 23 " normalizes to "ABCDEF23", which is eight allowed characters, so
        // it is returned here.
        if (legalPattern.matches(normalized)) return normalized
        // 2) 当作链接解析，取 code 参数。
        val fromQuery = runCatching {
            // runCatching turns any parse failure into null, and a missing parameter normalizes to
            // "", which fails the pattern.
            normalize(Uri.parse(raw).getQueryParameter("code")).takeIf { legalPattern.matches(it) }
        }.getOrNull()
        if (fromQuery != null) return fromQuery
        // 3) 在原文里找第一段独立的合法码（前后不接字母或数字）。
        return tokenPattern.find(raw)?.value
    }

    /** 校验邀请码格式（用在兑换按钮启用前的基本校验）。 */
    fun isValid(code: String): Boolean = legalPattern.matches(code)

    /** 把输入清洗成邀请码格式（去空白 + 大写化）。 */
    fun normalize(raw: String?): String {
        if (raw.isNullOrEmpty()) return ""
        return buildString { for (ch in raw) if (!ch.isWhitespace()) append(ch) }.uppercase()
    }

    /**
     * The raw text is searched without normalizing it, so only uppercase letters can match here.
     */
    private val tokenPattern = Regex("(?<![0-9A-Za-z])[23456789ABCDEFGHJKMNPQRSTUVWXYZ]{6,8}(?![0-9A-Za-z])")
}
