package com.velvotec.club.subscribe.plan

import com.velvotec.club.subscribe.plan.model.SubscribePlan
import com.velvotec.club.subscribe.plan.model.SubscribePlanDiscountRules

/**
 * 根据折扣计算订阅方案 [SubscribePlanDiscountRules] 的售价（规则内 [SubscribePlanDiscountRules.discount] 为十分制折扣，10 表示原价）。
 */
object SubscribePlanDiscountPrice {

    /**
     * @param month    订阅月数
     * @param basePrice 方案 [SubscribePlan.price]，单月基准价
     * @param discount 十分制折扣，如 8 表示 8 折，10 表示原价
     */
    fun getDiscountPrice(month: Int?, basePrice: String?, discount: Int): String? {
        if (month == null || month <= 0 || basePrice == null) return null
        // A price string that does not parse as a number yields null instead of throwing.
        val p = basePrice.toDoubleOrNull() ?: return null
        // For example, base "30" for 3 months at discount 8 gives 30 × 3 × 8 / 10 = 72.0,
        // formatted as "72.00".
        val v = p * month * discount / 10.0
        return String.format("%.2f", v)
    }

    /**
     * 就地写入各 [SubscribePlanDiscountRules.price]：仅当方案 [SubscribePlan.openDiscount] 为 1 时按规则折扣计价，
     * 否则按原价（10 折）计算（不按 [SubscribePlanDiscountRules.discount] 折算）。
     */
    fun applyDiscountRulesToPlan(plan: SubscribePlan) {
        // With no plan price, existing rule prices are left unchanged, not cleared.
        val base = plan.price ?: return
        val applyRuleDiscount = plan.openDiscount == 1
        plan.discountRules.forEach { rule ->
            val discount = if (applyRuleDiscount) rule.discount ?: 10 else 10
            rule.price = getDiscountPrice(rule.month, base, discount)
        }
    }

    fun applyDiscountRulesToPlans(plans: List<SubscribePlan>) {
        plans.forEach { applyDiscountRulesToPlan(it) }
    }
}
