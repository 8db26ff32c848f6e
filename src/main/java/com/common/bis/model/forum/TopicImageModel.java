package com.common.bis.model.forum;

import com.google.gson.annotations.SerializedName;

/**
 * A picture attached to a new topic: its url (or local path) and the description typed for it.
 */
public class TopicImageModel {
    @SerializedName("url")
    private String url;
    @SerializedName("describe")
    private String describe;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
