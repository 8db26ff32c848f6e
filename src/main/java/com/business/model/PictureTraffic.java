/*
 * Picture entry with title, image, description and cover, which can nest further entries in two
 * lists.
 */
package com.business.model;

import java.util.List;

public class PictureTraffic {
    public String title;
    public String image;
    public String desc;
    public String cover;
    public List<PictureTraffic> list;
    public List<PictureTraffic> dataSource;
}
