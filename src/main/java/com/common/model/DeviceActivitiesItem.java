/*
 * Gson holder for one activity entry; the three strings come straight from the JSON keys title,
 * imageUrl and url, with no checks.
 */
package com.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * One activity entry of a horizontal group: title, image and the page it opens.
 */
public class DeviceActivitiesItem {
    @SerializedName("title")
    private String title;
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * Null when the response omits the key, so a caller opening the page must check it first.
     */
    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
