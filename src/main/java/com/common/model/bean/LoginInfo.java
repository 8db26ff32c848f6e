/*
 * Holds a single public token string with no accessors.
 */
package com.common.model.bean;

public class LoginInfo {
    public String token;

}
