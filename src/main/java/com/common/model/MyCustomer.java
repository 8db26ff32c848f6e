/*
 * Gson model for one customer-service contact. Both fields keep the snake_case key names, and each
 * getter returns null when its key was absent, since no default is set.
 */
package com.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Customer-service contact of one kind: phone number and WeChat service url.
 */
public class MyCustomer {
    @SerializedName("customer_phone")
    private String customer_phone;
    @SerializedName("kf_wechat_url")
    private String kf_wechat_url;

    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public String getKf_wechat_url() {
        return kf_wechat_url;
    }

    public void setKf_wechat_url(String kf_wechat_url) {
        this.kf_wechat_url = kf_wechat_url;
    }
}
