package com.common.model;

import java.io.Serializable;

/**
 * count is an int, so a missing key reads as 0.
 */
public class RedBagCountModel implements Serializable {
    /**
     * count : 1
     * url : http://
     * icon : http://
     */

    public int count;
    public String url;//点击的跳转地址
    public String icon;//icon文件地址
}
