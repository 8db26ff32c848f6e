/*
 * Carries startup settings: service phone numbers, links to agreements, policy and contact pages,
 * and a nested new-user offer. new_user.open_vip holds price strings, a limit count and a
 * countdown time; fields stay null when absent.
 */
package com.common.question.model;

public class StartUpModel {
    public String service_tel;
    public String user_service_protocol_url;//用户服务协议
    public String service_wechat_url;
    public String privacy_policy_url;
    public String vip_service_protocol_url;
    public String vip_service_tel;
    public String vip_claim_wechat_url;
    public String apple_buy_vip_guide_url;//ios购买vip地址页面

    public NewUser new_user;

    public static class NewUser {
        public OpenVip open_vip;
    }

    public static class OpenVip {
        public String orig_price;     // 原价
        public String discount_price; // 折扣价
        public String price;          // 购买价格
        public int limit;             // 限制次数
        public String time;           // 倒计时时间
    }
}
