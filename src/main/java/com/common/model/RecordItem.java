/*
 * One account-flow entry: amount, change type, time, expiry and optional ranking. Its message and
 * url can be turned into an alert.
 */
package com.common.model;

public class RecordItem {
    /**
     * 流水id
     */
    public String id;
    /**
     * 变化描述
     */
    public String change_desc;
    /**
     * 获得+ 消耗- （欢喜币）
     */
    public String amount_point;
    /**
     * 变化类型
     */
    public String change_type;
    /**
     * 时间戳
     */
    public long create_time;
    /**
     * 过期时间，不过期表示永远，过期表示已经过期
     */
    public int expire;
    /**
     * 排名信息
     */
    public RankExt rank_ext;
    public String message;
    public String url;
    public int displayType = 0;//1我的排名

    /**
     * Creates a new AlerterInfo on each call. message becomes the title, url is copied, id becomes
     * pointId, and msgShowType is always 1.
     */
    public AlerterInfo getPushAction() {
        AlerterInfo pushAction = new AlerterInfo();
        pushAction.title = message;
        pushAction.url = url;
        pushAction.msgShowType = 1;
        pushAction.pointId = id;
        return pushAction;
    }

    public static class RankExt {
        //排行地区
        public String addr;
        //排行名次
        public String rankings;
    }
}
