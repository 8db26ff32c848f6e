/*
 * Holds a salt, a token and a mobile number as plain public fields.
 */
package com.business.model;

public class NVSModel {

    public String salt;
    public String token;
    public String mobile;
}
