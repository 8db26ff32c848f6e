package com.common.model;

import androidx.annotation.ColorRes;

/**
 * One button row of a choice dialog: its text and the colour resource of the text.
 */
public class UIButtonModel {
    private String text;
    @ColorRes
    private int colorId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @ColorRes
    public int getColorId() {
        return colorId;
    }

    public void setColorId(@ColorRes int colorId) {
        this.colorId = colorId;
    }
}
