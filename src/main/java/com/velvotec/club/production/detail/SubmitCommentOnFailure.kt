package com.velvotec.club.production.detail

import com.velvotec.club.common.utils.TextToastUtil

/**
 * Failure of a comment submit: the server's message is shown to the user.
 */
internal class SubmitCommentOnFailure(val sheet: ArtworkCommentBottomSheet) : (String) -> Unit {
    override fun invoke(message: String) {
        val context = sheet.context ?: return
        TextToastUtil.view(context, parent = null).setText("评论失败：$message").show()
    }
}
