package com.velvotec.club.api.model.bbs.request

import com.google.gson.annotations.SerializedName

/**
 * 删除饼干对应的请求模型
 *
 * @property cookieCode 饼干随机码
 */
data class BbsDeleteCookieRequest(
    @SerializedName("cookie_code") val cookieCode: String,
)
