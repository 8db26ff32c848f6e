package com.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * One information line on a recruit template: key (tel, coach or school) and its title.
 */
public class ContentCoachInfoBean {
    @SerializedName("key")
    private String key;
    @SerializedName("title")
    private String title;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
