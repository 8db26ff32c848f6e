/*
 * Home entry with an image of any type, a name and an optional URL.
 */
package com.business.model;

public class HomeItem {
    public Object img;
    public String name;
    public String url;

    /**
     * Leaves url null, so code that reads the item must handle an entry without a link.
     */
    public static HomeItem create(Object img, String name) {
        HomeItem item = new HomeItem();
        item.img = img;
        item.name = name;
        return item;
    }

    public static HomeItem create(Object img, String name, String url) {
        HomeItem item = new HomeItem();
        item.img = img;
        item.name = name;
        item.url = url;
        return item;
    }
}
