/*
 * Stateless callback that only writes a debug log when invoked.
 */
package com.velvotec.club.production.detail

import android.util.Log

object CreateCommentLoading : () -> Unit {
    override fun invoke() {
        Log.d("ArtworkComment", "submit onLoading")
    }
}
