/*
 * Plain holder of one location fix: city and region names, coordinates, a numeric id and a
 * creation time.
 */
package com.common.bis.model;

/**
 *定位session
 */
public class GeoSession {
    public int id;
    public String city;
    public String cityCode;
    public double lat;
    public double lng;

    public String district;

    public String province;
    public long created;
}
