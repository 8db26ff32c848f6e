package com.business.activity.camera;

import com.google.gson.annotations.SerializedName;

/**
 * Red packets of a shared video: how many are still unopened.
 */
public class VideoRedPacketsData {
    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
