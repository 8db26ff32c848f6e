/*
 * Logs a failed submission's message as an error, then toasts.
 */
package com.velvotec.club.production.detail

import android.util.Log
import android.widget.Toast

class CreateCommentOnFailure(
    private val sheet: ArtworkCommentBottomSheet
) : (String) -> Unit {
    override fun invoke(message: String) {
        Log.e("ArtworkComment", "submit onFailure message=$message")
        // requireContext throws if the sheet has no attached context.
        Toast.makeText(sheet.requireContext(), "评论发布失败", Toast.LENGTH_SHORT).show()
    }
}
