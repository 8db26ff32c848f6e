package com.velvotec.club.api.model.user.request

/**
 * 编辑资料 请求体
 *
 * @property userDesc 个人简介
 * @property gender 性别
 * @property birthday 生日
 * @property address 地区
 */
data class EditUserRequest(
    val nickname: String?,
    val avatar: String?,
    val userDesc: String?,
    val gender: Int?,
    val birthday: String?,
    val address: String?,
)
