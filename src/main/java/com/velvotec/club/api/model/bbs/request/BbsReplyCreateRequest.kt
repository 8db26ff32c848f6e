package com.velvotec.club.api.model.bbs.request

import com.google.gson.annotations.SerializedName

/**
 * 发布回复（发言）请求模型
 *
 * @property threadId  所属串（主题）ID
 * @property content   回复正文
 * @property cookieCode 饼干随机码
 * @property quoteSerial 引用串序号（可选）
 * @property imageUrls 图片 ID 列表，逗号分隔（可选）
 * @property ref       飞叉（可选）
 * @property aaString  AA 字符（可选）
 */
data class BbsReplyCreateRequest(
    @SerializedName("thread_id") val threadId: Long,
    val content: String,
    @SerializedName("cookie_code") val cookieCode: String,
    @SerializedName("quote_serial") val quoteSerial: String? = null, //引用串序号（可选）
    val ref: String? = null,//飞叉（可选）
    @SerializedName("image_urls") val imageUrls: String? = null,//图片 ID 列表，逗号分隔（可选）
    @SerializedName("aa_string") val aaString: String? = null,//AA 字符（可选）
)
