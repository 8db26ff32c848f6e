/*
 * Pairs a picture URL with an int type code. Both are plain read-write properties, and type
 * defaults to 0.
 */
package com.common.model.bean.js;

public class UploadUrlToWeb {
    private String picurl;
    private int type;

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
