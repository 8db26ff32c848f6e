/*
 * One address entry: icon, address text and distance, all strings.
 */
package com.common.model;

public class AddressModel {
    public String icon;
    public String address;
    public String distance;
}
