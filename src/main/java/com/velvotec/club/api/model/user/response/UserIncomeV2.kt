package com.velvotec.club.api.model.user.response

import com.google.gson.annotations.SerializedName

/**
 * 用户收益信息 V2 版本
 *
 * 包含收益详情、可提现金额以及订阅/作品购买等统计数据
 */
data class UserIncomeV2(
    /**
     * 累计收益
     */
    @SerializedName("all")
    val all: IncomeDetail? = null,

    /**
     * 本周收益
     */
    @SerializedName("week")
    val week: IncomeDetail? = null,

    /**
     * 本月收益
     */
    @SerializedName("month")
    val month: IncomeDetail? = null,

    /**
     * 已提现总额（字符串类型）
     */
    @SerializedName("withdraw")
    val withdraw: String? = null,

    /**
     * 可提现金额（字符串类型）
     */
    @SerializedName("maywithdraw")
    val maywithdraw: String? = null,

    /**
     * 近7天订单统计
     */
    @SerializedName("last7DaysOrderStats")
    val last7DaysOrderStats: List<DailyOrderStat>? = null,

    /**
     * 总订阅数
     */
    @SerializedName("totalSubscribe")
    val totalSubscribe: Int? = null,

    /**
     * 本周新增订阅数
     */
    @SerializedName("weekSubscribeNew")
    val weekSubscribeNew: Int? = null,

    /**
     * 本月新增订阅数
     */
    @SerializedName("monthSubscribeNew")
    val monthSubscribeNew: Int? = null,

    /**
     * 累计作品购买总数
     */
    @SerializedName("totalWorkPurchase")
    val totalWorkPurchase: Int? = null,

    /**
     * 本周新增作品购买数
     */
    @SerializedName("weekWorkPurchaseNew")
    val weekWorkPurchaseNew: Int? = null,

    /**
     * 本月新增作品购买数
     */
    @SerializedName("monthWorkPurchaseNew")
    val monthWorkPurchaseNew: Int? = null,

    /**
     * 当前上架作品数
     */
    @SerializedName("currentListedWorkCount")
    val currentListedWorkCount: Int? = null,

    /**
     * 历史累计上架作品数
     */
    @SerializedName("historyListedWorkCount")
    val historyListedWorkCount: Int? = null,
)
