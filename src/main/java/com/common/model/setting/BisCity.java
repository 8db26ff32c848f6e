/*
 * A Gson-mapped node of a recursive tree. Each object carries string fields plus a list of nodes
 * of the same type, so one parse of the top-level list fills every level of the tree. The getters
 * and setters only read and store the fields, with no checks or conversion.
 */
package com.common.model.setting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A province or city of the city tree (assets data/tree_city.txt): ids, name, city code and
 * the question-bank city ids; provinces hold their cities in children.
 */
public class BisCity {
    @SerializedName("id")
    private String id;
    @SerializedName("fid")
    private String fid;
    @SerializedName("name")
    private String name;
    @SerializedName("citycode")
    private String citycode;
    @SerializedName("question_city_id")
    private String question_city_id;
    @SerializedName("old_id")
    private String old_id;
    /**
     * This is null, not an empty list, when the JSON object has no children key, because Gson
     * leaves absent fields at their default. Code that walks the tree must check for null before
     * iterating.
     */
    @SerializedName("children")
    private List<BisCity> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getQuestion_city_id() {
        return question_city_id;
    }

    public void setQuestion_city_id(String question_city_id) {
        this.question_city_id = question_city_id;
    }

    public String getOld_id() {
        return old_id;
    }

    public void setOld_id(String old_id) {
        this.old_id = old_id;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this node's
     * children.
     */
    public List<BisCity> getChildren() {
        return children;
    }

    public void setChildren(List<BisCity> children) {
        this.children = children;
    }
}
