/*
 * The Gson root for the tree document. The top-level data array becomes the list of BisCity nodes,
 * and the list is null when data is absent.
 */
package com.common.model.setting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The city tree: the list of provinces.
 */
public class JsonCity {
    @SerializedName("data")
    private List<BisCity> data;

    public List<BisCity> getData() {
        return data;
    }

    public void setData(List<BisCity> data) {
        this.data = data;
    }
}
