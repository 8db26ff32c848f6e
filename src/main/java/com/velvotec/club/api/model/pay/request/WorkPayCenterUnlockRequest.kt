/*
 * Carries the id of a work to unlock through the pay center.
 */
package com.velvotec.club.api.model.pay.request

data class WorkPayCenterUnlockRequest(
    val workId: Long
)
