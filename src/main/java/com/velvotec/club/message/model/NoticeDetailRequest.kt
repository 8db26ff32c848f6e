/*
 * Request body that names the notice to fetch detail for.
 */
package com.velvotec.club.message.model

data class NoticeDetailRequest(
    val id: Long
)
