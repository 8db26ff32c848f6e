/*
 * Alert payload; isShowInAppInner is true only when msgShowType equals 1.
 */
package com.common.model;

public class AlerterInfo {
    public String url;  //跳转链接
    public String pointId; //apns号
    public String title;
    public int msgShowType; //app内弹框

    public boolean isShowInAppInner() {
        return msgShowType == 1;
    }
}
