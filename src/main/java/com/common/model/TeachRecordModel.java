/*
 * Plain nickname, avatar and content strings for one record.
 */
package com.common.model;

public class TeachRecordModel {
    public String nickname;
    public String avatar;
    public String content;
}
