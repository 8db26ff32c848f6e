package com.velvotec.club.api.model.subscribe.response

import com.velvotec.club.subscribe.plan.model.SubscribePlan

/**
 * A creator's subscription plans; an empty or missing list means the creator offers none.
 */
data class SubscribePlanListResponse(
    val list: List<SubscribePlan>? = null,
    val total: Int? = null,
)
