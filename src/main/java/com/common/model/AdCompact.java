/*
 * Server ad configuration with one AdControl per screen or feature, each telling whether that
 * spot's ad shows; absent entries stay null after parsing.
 */
package com.common.model;

/**
 * 广告CONFIG
 */
public class AdCompact {
    //启动页
    public AdControl startup;
    //忘记提示
    public AdControl icon_remember;

    public AdControl booking_practice;
    public AdControl my_booking;
    public AdControl practice_car;
    public AdControl withdraw;

    public AdControl account_info; //账户信息页
    public AdControl nick_change;//修改昵称页
    public AdControl sex_change;//修改性别页
    public AdControl about_us; // 关于我们页
    public AdControl question_skill; //做题技巧
    public AdControl deactivate;//注销平台
}
