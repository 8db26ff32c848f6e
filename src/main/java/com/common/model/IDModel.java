/*
 * Plain holder for the fields of one identity card, each kept as a string exactly as set, with no
 * annotations, parsing or checks.
 */
package com.common.model;

public class IDModel {
    /**
     * 性别
     */
    public String gender;
    /**
     * 名字
     */
    public String name;
    /**
     * 民族
     */
    public String ethnicity;

    /**
     * 地址
     */
    public String addr;
    /**
     * 生日
     */
    public String birth;

    /**
     * 身份证ID
     */
    public String idNumber;
    /**
     * 签发
     */
    public String authority;
    /**
     * 有效期
     */
    public String validity;

}
