package com.common.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A driving school; the name may have the form "school - branch".
 */
public class School implements Serializable {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
