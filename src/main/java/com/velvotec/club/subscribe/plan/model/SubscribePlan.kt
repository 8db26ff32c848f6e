package com.velvotec.club.subscribe.plan.model

import com.google.gson.annotations.SerializedName

/**
 * A creator's subscription plan: its id (CreateOrderRequest.subscribePlanId) and name, the monthly
 * base price, whether period discounts apply (openDiscount 1) and the periods offered.
 */
data class SubscribePlan(
    val id: Int? = null,
    val name: String? = null,
    val price: String? = null,
    @SerializedName("open_discount")
    val openDiscount: Int? = null,
    @SerializedName("discount_rules")
    val discountRules: List<SubscribePlanDiscountRules> = emptyList()
)
