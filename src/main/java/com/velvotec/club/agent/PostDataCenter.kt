/*
 * Fetches a CyIntroduceModel for an item's value string through CyClient, caches successful
 * results and delivers them on the main thread. getListByIds answers from the cache, chains onto a
 * request already in flight, or registers a callback and pushes the key; processNext pops the
 * newest key, fetches on the IO scope, then hands the result to the callback and repeats. The
 * callback map and the stack are touched under the instance lock.
 */
package com.velvotec.club.agent

import com.business.core.common.util.LogUtil
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.home.model.CyIntroduceModel
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PostDataCenter private constructor() {
    companion object {
        /**
         * One shared instance, created on first access.
         */
        val instance: PostDataCenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PostDataCenter() }

        const val TAG = "PostDataCenter"
    }

    private val cache = ConcurrentHashMap<String, CyIntroduceModel>()

    private val pendingCallbacks = ConcurrentHashMap<String, (CyIntroduceModel?) -> Unit>()

    private val requestStack = ArrayDeque<String>()

    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun getListByIds(
        item: CyIntroduceModel?,
        onResult: (CyIntroduceModel?) -> Unit
    ) {
        // A null item or value returns without ever calling onResult.
        val postIds = item?.value ?: return

        // Even a cache hit posts onResult to the main scope, so it never runs inside this call.
        cache[postIds]?.let {
            mainScope.launch {
                onResult(it)
            }
            return
        }

        synchronized(this) {

            // A second request for ids already in flight is chained to the first one's callback,
            // so both callers hear back from the one request.
            val inFlight = pendingCallbacks[postIds]
            if (inFlight != null) {
                pendingCallbacks[postIds] = { inFlight(it); onResult(it) }
                return
            }

            pendingCallbacks[postIds] = onResult

            // The most recent request is served first
            if (!requestStack.contains(postIds)) {
                requestStack.addFirst(postIds)
            }
        }

        // Each new registration pops one key here, so fetches for different keys can overlap.
        processNext()
    }

    @Synchronized
    private fun processNext() {
        val postIds = requestStack.pollFirst() ?: return

        ioScope.launch {
            var resultData: CyIntroduceModel? = null
            try {
                val res = CyClient.cyApi.getListByIds(postIds)
                val rs = res.body()

                if (rs != null && rs.isSuccess) {
                    LogUtil.print(TAG, "getListByIds Success: postIds=$postIds")
                    // Only the first list entry is kept, tagged with the requested key.
                    resultData = rs.data?.list?.getOrNull(0)
                    resultData?.value = postIds
                } else {
                    LogUtil.print(TAG, "getListByIds failed: code=${rs?.code}, message=${rs?.message}, postIds=$postIds")
                }

            } catch (e: Exception) {
                LogUtil.print(TAG, "getListByIds exception: ${e.message}, postIds=$postIds")
            }

            // Failures are not cached, so a later call for the same key fetches again.
            if (resultData != null) {
                cache[postIds] = resultData
            }

            // After this removal, a new caller for the key registers fresh instead of chaining
            // onto a callback that already ran.
            val callback = synchronized(this@PostDataCenter) {
                pendingCallbacks.remove(postIds)
            }

            // The callback is invoked even when nothing was loaded, with null
            if (callback != null) {
                withContext(Dispatchers.Main) {
                    callback(resultData)
                }
            }

            // Drains the remaining stacked keys and stops once the stack is empty.
            processNext()
        }
    }
}
