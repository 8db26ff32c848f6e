/*
 * Plain entry data with five string fields: icon, title, subtitle, url and id.
 */
package com.common.model;

public class StaisticHome {
    public String icon;
    public String title;
    public String subtitle;
    public String url;
    public String id;
}
