/*
 * Holds a text label and an int stored in a field named vid.
 */
package com.common.model.bean;

public class CatelistEntity {


    /**
     * text : 关注
     * id : 10
     */

    private String text;
    private int vid;

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Named setId but writes vid, and the matching getter is getVid, so a bean-style mapper would
     * see id as write-only and vid as read-only.
     */
    public void setId(int vid) {
        this.vid = vid;
    }

    public String getText() {
        return text;
    }

    public int getVid() {
        return vid;
    }
}
