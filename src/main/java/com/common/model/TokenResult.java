/*
 * Plain holder grouping a message, a title, content text and a phone number string.
 */
package com.common.model;

public class TokenResult {
    public String message;
    public String title;
    public String content;
    public String kf_phone;//客服电话
}
