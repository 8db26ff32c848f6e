/*
 * Plain holder of an image URL, a phone string and a title.
 */
package com.common.model;

public class PhotoImg {

    public String url;
    public String phone;
    public String title;
}
