/*
 * Failure callback for loading replies that shows a short toast with the error message, using the
 * sheet's context.
 */
package com.velvotec.club.production.detail

import android.widget.Toast

internal class LoadSubCommentsOnFailure(val sheet: ArtworkCommentBottomSheet) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(sheet.requireContext(), "加载回复失败: $message", Toast.LENGTH_SHORT).show()
    }
}
