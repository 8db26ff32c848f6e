package com.velvotec.club.home.model

/**
 * The kaomoji moods offered when posting a thread and in the reply composer.
 */
object CommunityPostMoodConfig {

    /**
     * Mood chips of the post screen, in display order; the first is the default mood.
     */
    val options: List<String> = listOf(
        "(　ﾟ 3ﾟ)",
        "(ゝ∀･)",
        "( ;´д`)",
        "( `д´)",
        "(｀皿´)",
        "(　･ω･)",
        "(x_x)",
        "(*´∀`)",
        "(´ー`)",
        "(`ε´ )",
        "(=ﾟωﾟ)=",
        "(|||ﾟдﾟ)",
        "(ﾉﾟ∀ﾟ)ﾉ",
        "(*ﾟーﾟ)",
        "(ﾟДﾟ≡ﾟДﾟ)",
        "(╯°口°)╯(┴—┴"
    )

    /**
     * Kaomojis the reply composer can insert into the text.
     */
    @get:JvmName("replyComposerOptionsList")
    val replyComposerOptions: List<String>
        get() = options

    fun getReplyComposerOptions(): List<String> = options
}
