package com.velvotec.club.home.model

/**
 * 首页问题反馈栏数据
 */
class CyFeedbackBannerData
