package com.common.model;

/**
 * Every code here is a String, so compare with equals. updateTime and createTime are the only
 * numeric fields.
 */
public class Sparring {
    public String content;//陪练内容
    public String type ; //1：基础操作，2：侧方，3：上下坡
    public String period ; //时长 1：1小时，2：2小时
    public String price; //价格，以分为单位
    public String supportCar ; //是否支持上门 ，1支持，2不支持
    public String carType; //陪练车 1：手动档，2自动档
    public String coachId;
    public long updateTime ;
    public long createTime;
    public String status; //当前状态 1已下线  2已上线

}
