/*
 * Pairs an image string with a raw Action; ArticleBanList holds a list of these entries.
 */
package com.common.model.bean;

public class ArticleBanEntity {

    private String image;
    private Action action;

    public void setImage(String image) {
        this.image = image;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public String getImage() {
        return image;
    }

    public Action getAction() {
        return action;
    }

}
