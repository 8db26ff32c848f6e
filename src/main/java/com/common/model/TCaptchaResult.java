/*
 * Plain data with an int ret and four strings: ticket, randstr, appId and scenario.
 */
package com.common.model;

public class TCaptchaResult {
    public int ret;
    public String ticket;
    public String randstr;
    public String appId;
    public String scenario;
}
