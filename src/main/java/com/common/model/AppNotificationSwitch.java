package com.common.model;

/**
 * Each switch is 0 or 1, and it stays 0 when the field is absent.
 */
public class AppNotificationSwitch {

    /**
     * pushNotify : {0/1}# 是否后台允许主动push给用户展示 // 现在push是SDK 过来不需要配置 这个，但是还是显示出来
     * studentConsult : {0/1}# 是否学员在app内，是否允许学员回复
     * dateCar : {0/1}# 后台操作权限 是否在app内显示，是否允许学车叫车服务，用于控制服务项显示
     */

    public int pushNotify;
    public int studentConsult;
    public int dateCar;
}
