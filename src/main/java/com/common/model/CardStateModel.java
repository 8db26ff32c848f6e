package com.common.model;

/**
 * open_miniweb is 1 or 0. visit and lightcount stay 0 when absent.
 */
public class CardStateModel {
    public String c_face; //学员头像
    public String c_nickname; // 学员昵称
    public int visit; // 同学录访问量,
    public int lightcount; // 点亮海报数
    public String school_name; // 学校标题
    public String activity_url; // 活动链接
    public String activity_name; // 活动名
    public int open_miniweb; // 是否开启：1 开启，0 未开启
    public String miniweb_qrcode; // 小程序二维码
    public String url; //分享URL
    public String cardH5Url;
}
