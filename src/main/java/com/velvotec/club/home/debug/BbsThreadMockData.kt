/*
 * Serves paged mock thread lists built from eight fixed entries. fetchPage filters the lazily
 * built list by board, then slices one page out of it using 1-based page numbers. buildAllMocks
 * fills each entry through mockThread, which derives a mood from an emotion ref, a board name from
 * the board id, a comma-joined image string and a timestamp some hours before build time. The list
 * is built once, on first access, so its timestamps stay fixed to that moment for the life of the
 * process.
 */
package com.velvotec.club.home.debug

import com.velvotec.club.api.model.bbs.response.BbsRefItem
import com.velvotec.club.api.model.bbs.response.BbsThreadItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 主串列表 Mock（8 条数据）。
 * 覆盖：正文、多图、AA、引用（emotion / sage / >99 / >100+1）、心情、分区、分页。
 */
object BbsThreadMockData {

    private const val TOTAL = 8

    /**
     * One page of results. total is the size of the board-filtered list, not the page size, and
     * hasMore tells whether items remain after this page.
     */
    data class PageResult(
        val items: List<BbsThreadItem>,
        val total: Int,
        val hasMore: Boolean,
    )

    /** 预构造 8 条列表数据（时间相对「构造时刻」回溯）。 */
    private val allMocks: List<BbsThreadItem> by lazy { buildAllMocks() }

    /**
     * For example, with all 8 items and pageSize 3, page 2 gives start 3, end 6 and hasMore true
     * (6 < 8), while page 3 gives start 6, end 8, two items and hasMore false.
     */
    fun fetchPage(page: Int, pageSize: Int, boardId: Int?): PageResult {
        val source = filterByBoard(allMocks, boardId)
        // page is 1-based, and values of 0 or below are treated as page 1.
        val start = (page - 1).coerceAtLeast(0) * pageSize
        // A page past the end returns an empty list but still reports the full filtered size. For
        // example, boardId 5 matches one mock, so page 2 with pageSize 1 gives start 1 and lands
        // here.
        if (start >= source.size) {
            return PageResult(emptyList(), source.size, hasMore = false)
        }
        // end is capped at the list size, so the last page may hold fewer than pageSize items.
        val end = (start + pageSize).coerceAtMost(source.size)
        // subList returns a view over the source list, not a copy.
        val pageItems = source.subList(start, end)
        return PageResult(pageItems, source.size, hasMore = end < source.size)
    }

    /**
     * A null boardId means all boards. Any other id keeps only exact matches, so an id with no
     * mocks, such as 6, yields an empty list, and fetchPage then returns an empty page with total
     * 0.
     */
    private fun filterByBoard(items: List<BbsThreadItem>, boardId: Int?): List<BbsThreadItem> =
        if (boardId == null) items else items.filter { it.boardId == boardId }

    /**
     * now is read once, so all eight timestamps share one reference point, and the entries run
     * newest first, from 2 to 26 hours ago. Boards 1 to 5 hold 3, 2, 1, 1 and 1 entries.
     */
    private fun buildAllMocks(): List<BbsThreadItem> {
        val now = System.currentTimeMillis()
        return listOf(
            // ① 多图 + emotion 引用（mood 取自 emotion）
            mockThread(
                id = 10001L,
                serial = 10001L,
                cookie = "gDcvhBk",
                boardId = 1,
                hoursAgo = 2,
                now = now,
                content = "我推的角色怎么就领便当了，前几集还甜甜蜜蜜的，这反转猝不及防，哭死我了 C:\\cry> run 有没有同好一起吐槽，现在满脑子都是意难平！",
                imageUrls = listOf(
                    "https://picsum.photos/seed/cy-bbs-1/240/240",
                    "https://picsum.photos/seed/cy-bbs-2/240/240",
                    "https://picsum.photos/seed/cy-bbs-3/240/240",
                    "https://picsum.photos/seed/cy-bbs-4/240/240",
                    "https://picsum.photos/seed/cy-bbs-5/240/240",
                 ),
                ref = listOf(
                    BbsRefItem("emotion", "( ;´д`)"),
                    BbsRefItem("C:\\cry> run", ""),
                ),
                likeCount = 125,
                favoriteCount = 829,
                unlikeCount = 36,
                replyCount = 126,
            ),
            // ② 文字版（无图、无 AA）
            mockThread(
                id = 10002L,
                serial = 10002L,
                cookie = "P2vTLtn",
                boardId = 1,
                hoursAgo = 3,
                now = now,
                content = "我推的角色怎么就领便当了，前几集还甜甜蜜蜜的，这反转猝不及防，哭死我了",
                ref = listOf(
                    BbsRefItem("emotion", "(x_x)"),
                    BbsRefItem("sage", "locked"),
                ),
                likeCount = 88,
                favoriteCount = 412,
                unlikeCount = 12,
                replyCount = 45,
            ),
            // ③ AA
            mockThread(
                id = 10003L,
                serial = 10003L,
                cookie = "P2vTLtn",
                boardId = 2,
                hoursAgo = 4,
                now = now,
                content = "我推的角色怎么就领便当了，前几集还甜甜蜜蜜的，这反转猝不及防，哭死我了",
                aaString = """
                ∧＿∧
                　　(　･ω･)  产粮中...
                　 ＿|　⊃／(＿＿_
                ／　└-(＿＿＿_／
                ￣￣￣￣￣￣
                """.trimIndent(),
                ref = listOf(
                    BbsRefItem("emotion", "( ;´д`)"),
                ),
                likeCount = 125,
                favoriteCount = 829,
                unlikeCount = 36,
            ),
            // ④ 无配图，已点赞 + 已收藏
            mockThread(
                id = 10004L,
                serial = 10004L,
                cookie = "HcWFdu8",
                boardId = 3,
                hoursAgo = 5,
                now = now,
                content = "今天天气不错，适合水一贴。大家最近都在追什么番？",
                likeCount = 42,
                favoriteCount = 18,
                unlikeCount = 3,
                replyCount = 7,
                isLiked = true,
                isFavorited = true,
            ),
            // ⑤ 单条引用 >99
            mockThread(
                id = 10005L,
                serial = 10005L,
                cookie = "AA3xkLI",
                boardId = 1,
                hoursAgo = 8,
                now = now,
                content = "测试环境暂无真实帖子，引用一下 >99 继续联调 Debug Mock。",
                ref = listOf(BbsRefItem(">99", "99")),
                likeCount = 6,
                favoriteCount = 2,
                unlikeCount = 0,
                replyCount = 1,
            ),
            // ⑥ 单图
            mockThread(
                id = 10006L,
                serial = 10006L,
                cookie = "xK9mN2p",
                boardId = 2,
                hoursAgo = 12,
                now = now,
                content = "分享一张图，周末愉快。",
                imageUrls = listOf(
                    "https://picsum.photos/seed/cy-bbs-4/240/240",
                ),
                likeCount = 33,
                favoriteCount = 9,
                unlikeCount = 1,
                replyCount = 4,
            ),
            // ⑦ 已踩
            mockThread(
                id = 10007L,
                serial = 10007L,
                cookie = "mZ7pQ1w",
                boardId = 4,
                hoursAgo = 20,
                now = now,
                content = "搬屎慎入，纯属吐槽，请勿当真。",
                likeCount = 2,
                favoriteCount = 0,
                unlikeCount = 15,
                replyCount = 22,
                isUnliked = true,
            ),
            // ⑧ 引用 >100+1，用于 loadMore 验证
            mockThread(
                id = 10008L,
                serial = 10008L,
                cookie = "Debug001",
                boardId = 5,
                hoursAgo = 26,
                now = now,
                content = "这是 Mock 第 8 条，回复引用 >100+1 用于验证 loadMore。",
                ref = listOf(BbsRefItem(">100+1", "100")),
                likeCount = 1,
                favoriteCount = 0,
                unlikeCount = 0,
                replyCount = 0,
            ),
        )
    }

    /**
     * The defaults for mood and boardName are computed from the earlier parameters ref and
     * boardId, and no call here overrides them. For example, entry two's emotion ref "(x_x)"
     * becomes its mood, and entry four has no ref, so its mood is null. An empty image list joins
     * to an empty string, which becomes a null imageUrls.
     */
    private fun mockThread(
        id: Long,
        serial: Long,
        cookie: String,
        boardId: Int,
        hoursAgo: Int,
        now: Long,
        content: String,
        title: String? = null,
        imageUrls: List<String> = emptyList(),
        aaString: String? = null,
        ref: List<BbsRefItem>? = null,
        mood: String? = ref?.emotionValue(),
        boardName: String? = boardNameForId(boardId),
        likeCount: Int = 0,
        favoriteCount: Int = 0,
        unlikeCount: Int = 0,
        replyCount: Int = 0,
        isLiked: Boolean = false,
        isFavorited: Boolean = false,
        isUnliked: Boolean = false,
    ): BbsThreadItem = BbsThreadItem(
        id = id,
        serialNumber = serial,
        title = title,
        content = content,
        mood = mood,
        ref = ref,
        imageUrls = imageUrls.joinToString(",").takeIf { it.isNotEmpty() },
        aaString = aaString,
        cookieCode = cookie,
        boardId = boardId,
        boardName = boardName,
        createdAt = formatHoursAgo(now, hoursAgo),
        likeCount = likeCount,
        replyCount = replyCount,
        favoriteCount = favoriteCount,
        unlikeCount = unlikeCount,
        isLiked = isLiked,
        isUnliked = isUnliked,
        isFavorited = isFavorited,
    )

    /**
     * Picks the first ref whose key is emotion in any letter case, trims its value and treats an
     * empty result as absent. An emotion ref with a blank value therefore gives a null mood, and
     * any later emotion refs are ignored.
     */
    private fun List<BbsRefItem>.emotionValue(): String? =
        firstOrNull { it.k.equals("emotion", ignoreCase = true) }
            ?.v
            ?.trim()
            ?.takeIf { it.isNotEmpty() }

    /**
     * Multiplying by a Long constant makes the product Long, so large hour counts do not overflow
     * Int. SimpleDateFormat is not thread-safe, and building one per call keeps instances
     * unshared. The output uses the default locale and time zone, e.g. now minus 2 hours printed
     * as yyyy-MM-dd HH:mm:ss.
     */
    private fun formatHoursAgo(now: Long, hoursAgo: Int): String {
        val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return fmt.format(Date(now - hoursAgo * 3_600_000L))
    }

    /**
     * Ids outside 1 to 5 map to null, so a mock with such an id gets no board name unless one is
     * passed explicitly.
     */
    private fun boardNameForId(boardId: Int): String? = when (boardId) {
        1 -> "日常"
        2 -> "搬屎"
        3 -> "吐槽"
        4 -> "小说"
        5 -> "日记"
        else -> null
    }
}
