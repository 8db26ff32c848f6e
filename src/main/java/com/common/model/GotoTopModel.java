package com.common.model;

/**
 * 顶部广告
 */
public class GotoTopModel {
    /**
     * Plain data for the top banner; nothing here checks that start_time comes before end_time.
     */
    public String pic;//图片地址
    public String url;//点击链接
    public long start_time;//开始时间
    public long end_time;//结束时间
}
