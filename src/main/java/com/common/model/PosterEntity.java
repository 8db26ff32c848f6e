/*
 * Plain poster holder: image, title, link, confirm text, amount and two flags.
 */
package com.common.model;

public class PosterEntity {
    public String image;
    public String title;
    public String url;
    public String confirm_msg;
    public int amount;
    public boolean is_new;
    public boolean mask;
}
