/*
 * Carries a single public base64 string field, with no accessors.
 */
package com.common.model.bean.js;

public class Base64Params {
    public String base64;
}
