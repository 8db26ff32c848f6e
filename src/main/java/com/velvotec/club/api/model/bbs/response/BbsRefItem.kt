package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

/**
 * 引用回复中的一项。
 */
data class BbsRefItem(
    val k: String? = null,
    val v: String? = null,
    @SerializedName("quote_content")
    val quoteContent: String? = null
)
