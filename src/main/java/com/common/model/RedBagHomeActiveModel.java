package com.common.model;

import java.io.Serializable;

/**
 * start is in seconds, as in the sample 1528635961. Multiply it by 1000 before passing it to Java
 * millisecond APIs.
 */
public class RedBagHomeActiveModel implements Serializable {
    /**
     * start : 1528635961
     * title : 活动红包
     * type : 1
     * url : http://
     * btn_default_txt : 返回首页
     * rule_url : http://
     * rule_txt : 活动规则
     * is_start : false
     * total_count : 312
     * count : 10
     * sum : 10.0
     */

    public long start;
    public String title;
    public int type;
    public String url;
    public String btn_default_txt;
    public String rule_url;
    public String rule_txt;
    public boolean is_start;
    public int total_count;
    public int count;
    /**
     * A money total such as 10.0 held as float, so arithmetic on it carries float rounding.
     */
    public float sum;
}
