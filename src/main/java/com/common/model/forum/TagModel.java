/*
 * Gson model of a forum tag. The id is kept as a string exactly as received, and no numeric
 * parsing happens here.
 */
package com.common.model.forum;

import com.google.gson.annotations.SerializedName;

/**
 * A forum tag: id and name.
 */
public class TagModel {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
