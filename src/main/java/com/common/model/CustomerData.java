package com.common.model;

public class CustomerData {
    /**
     * Shared static instance; load reports success only while this is non-null.
     */
    public static CustomerData customerData;
    //在线客服
    public MyCustomer zxkf;
    //投诉热线
    public MyCustomer lxkf;
    //咨询热线
    public MyCustomer xxdc;
    //我的消息
    public MyCustomer wxtx;
    //免修指南
    public MyCustomer xqbz;
    //挂单学生
    public MyCustomer gdxs;
    //证书质保
    public MyCustomer zshb;
    //邀您加盟
    public MyCustomer ynjd;
    //查询证书
    public MyCustomer zshd;
    //证书定制
    public MyCustomer zsdz;
    //	信息填写
    public MyCustomer srtx;
    //	问题反馈
    public MyCustomer wtfk;
    //咨询客服
    public MyCustomer lxwm;

    /**
     * 数据已加载时回调成功
     *
     * @param callback
     */
    public static void load(final IResultCall callback) {
        // When customerData is null the callback is never called, neither for success nor failure.
        if (customerData != null) {
            if (callback != null) {
                callback.success(true);
            }
        }
    }
}
