package com.common.model.forum;

/**
 * A width and height in pixels.
 */
public class MSize {
    public int width;
    public int height;

    public MSize() {
    }

    public MSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
