package com.common.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One banner: title, cover image and the page it opens.
 */
public class BannerEntity {
    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    public String cover;
    @SerializedName("url")
    public String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
