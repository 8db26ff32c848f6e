/*
 * Names the thread whose details are requested, sent as thread_id.
 */
package com.velvotec.club.api.model.bbs.request

import com.google.gson.annotations.SerializedName

data class BbsThreadDetailRequest(
    @SerializedName("thread_id") val threadId: Long
)
