package com.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One group of the "all signs" section of jk_mark_all: its list of signs.
 */
public class TrafficSignsAllModel {
    @SerializedName("list")
    private List<TrafficSignsModel> list;

    public List<TrafficSignsModel> getList() {
        return list;
    }

    public void setList(List<TrafficSignsModel> list) {
        this.list = list;
    }
}
