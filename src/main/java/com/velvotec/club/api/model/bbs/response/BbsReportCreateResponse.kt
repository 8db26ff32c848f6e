/*
 * Holds the id and message returned after a report is created; either is null if absent.
 */
package com.velvotec.club.api.model.bbs.response

data class BbsReportCreateResponse(
    val id: Long? = null,
    val message: String? = null
)
