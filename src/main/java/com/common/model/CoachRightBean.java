/*
 * Gson data holder for one coach-level right; each field maps to the JSON key of the same name,
 * and a key missing from the response leaves its field null.
 */
package com.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * One coach-level right: logo, title, badge text, tips shown in a dialog, or a link.
 */
public class CoachRightBean {
    /**
     * The fields hold the raw strings from the response with no parsing or checks here, so callers
     * must handle nulls.
     */
    @SerializedName("logo")
    private String logo;
    @SerializedName("title")
    private String title;
    @SerializedName("badge")
    private String badge;
    @SerializedName("tips")
    private String tips;
    @SerializedName("link")
    private String link;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
