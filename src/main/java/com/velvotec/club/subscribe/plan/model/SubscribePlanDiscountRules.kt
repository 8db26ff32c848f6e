package com.velvotec.club.subscribe.plan.model

/**
 * A subscription period of a plan: months and its ten-step discount (10 = full price). price is
 * filled in locally by SubscribePlanDiscountPrice; isSelected is the UI selection.
 */
data class SubscribePlanDiscountRules(
    val month: Int? = null,
    val discount: Int? = null,
    var price: String? = null,
    @Transient var isSelected: Boolean = false
)
