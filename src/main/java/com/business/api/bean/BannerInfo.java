/*
 * Serializable holder of three strings for a banner entry, read and written through plain getters
 * and setters.
 */
package com.business.api.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class structure, so changing its
 * members makes earlier serialized instances unreadable.
 */
public class BannerInfo implements Serializable {

    private String scrollpic_img;
    private String scrollpic_link;
    private String link_meta;

    public String getScrollpic_img() {
        return scrollpic_img;
    }

    public void setScrollpic_img(String scrollpic_img) {
        this.scrollpic_img = scrollpic_img;
    }

    public String getScrollpic_link() {
        return scrollpic_link;
    }

    public void setScrollpic_link(String scrollpic_link) {
        this.scrollpic_link = scrollpic_link;
    }

    public String getLink_meta() {
        return link_meta;
    }

    public void setLink_meta(String link_meta) {
        this.link_meta = link_meta;
    }
}
