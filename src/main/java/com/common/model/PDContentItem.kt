package com.common.model

/**
 * Score and participant count are strings, so parse before doing arithmetic.
 */
data class PDContentItem(
    var tags: List<PDTagsItem>,//标签
    var icon: String,//图标
    var category_id: String,//分类id
    var name: String,//名称
    var score: String,//分数
    var content: String,//详情
    var num: String,//参与人数
    var rule_content: String,//规则详情
    var created_at: String//创建时间
)
