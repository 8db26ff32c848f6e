package com.velvotec.club.home.util

import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.model.bbs.request.BbsThreadDetailRequest
import com.velvotec.club.home.model.CommunityQuotePreview
import com.velvotec.club.home.model.CommunityThreadContentRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Finds the text to preview for a tapped content ref: the quote text the server sent with the ref,
 * or else the referenced thread loaded from the server.
 */
object CommunityContentRefResolver {

    /**
     * Null when the ref points at nothing that can be shown (no quote text, no thread id, or the
     * thread is gone). Network failures are thrown to the caller.
     */
    suspend fun resolvePreview(ref: CommunityThreadContentRef): CommunityQuotePreview? {
        val quote = ref.quotePreview?.trim().orEmpty()
        if (quote.isNotEmpty()) {
            return CommunityQuotePreview(content = quote)
        }
        val threadId = CommunityContentRefNavigator.parseThreadTargetId(ref) ?: return null
        val result = withContext(Dispatchers.IO) {
            CyClient.cyApi.getBbsThreadDetail(BbsThreadDetailRequest(threadId)).body()
        }
        if (result == null || !result.isSuccess) return null
        val thread = result.data ?: return null
        val title = thread.title?.trim().orEmpty()
        val content = thread.content?.trim().orEmpty()
        if (title.isEmpty() && content.isEmpty()) return null
        return CommunityQuotePreview(
            title = title.ifEmpty { null },
            content = content,
            cookieCode = thread.cookieCode,
            createdAt = thread.createdAt
        )
    }
}
