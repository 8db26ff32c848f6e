/*
 * Public-field holder pairing a URL with a title, both null until assigned.
 */
package com.common.model.bean.js;

public class UrlParams {

    public String url;

    public String title;

}
