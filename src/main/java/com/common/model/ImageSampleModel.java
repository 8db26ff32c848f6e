/*
 * Pair of strings, big and small, for one image; holds no logic.
 */
package com.common.model;

public class ImageSampleModel {
    public String big;
    public String small;
}
