package com.business.api.bean;

/**
 * Category of a guide entry (GuideInfo.category_info); toString is used by GuideInfo.toString.
 */
public class CategoryInfo {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "CategoryInfo{id=" + id + ", name='" + name + "'}";
    }
}
