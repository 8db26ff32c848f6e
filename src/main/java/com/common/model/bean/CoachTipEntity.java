/*
 * Gson model of one filter tag. type is an int that stays 0 when its key is missing.
 */
package com.common.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One filter tag of a subject: title and type.
 */
public class CoachTipEntity {
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
