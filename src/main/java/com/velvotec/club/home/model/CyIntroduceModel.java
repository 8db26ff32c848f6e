/*
 * Model for an introduce item with text, images, creator and an x/y pair.
 */
package com.velvotec.club.home.model;

import com.velvotec.club.api.model.user.response.Creator;

import java.util.List;

public class CyIntroduceModel {
    public String id;
    public String content;
    public String uid;
    public String value;
    public String title;
    public Creator user;
    public List<String> images;
    public int x;
    public int y;

    public boolean isEmptyItem() {
        // True when value is "0" in any case. A null value gives false, because
        // equalsIgnoreCase(null) returns false.
        return "0".equalsIgnoreCase(value);
    }
}
