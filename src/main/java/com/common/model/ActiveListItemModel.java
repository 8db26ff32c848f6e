package com.common.model;

import java.io.Serializable;

/**
 * Fields match the server keys. start and end are date-time text, as in the example above, and are
 * not parsed here.
 */
public class ActiveListItemModel implements Serializable{

    /**
     * id : 1
     * title : 恭喜我的平台上天了
     * content : 想起我们曾经说过的话，以梦为马，不负韶华
     * icon : / simgs / infostream / 20191202151116.png
     * icon_gray : / simgs / infostream / 20191202151101.png
     * img : / simgs / infostream / 20191202151131.png
     * button : 我预约
     * start : 2019-12-01 00:00:00
     * end : 2019-12-15 00:00:00
     */

    public String id;
    public String title;
    public String sub_title;
    public String content;
    public String icon;
    public String icon_gray;
    public String img;
    public String url;
    public String rule_url;
    public String button;
    public String start;
    public String end;
    public String share_icon;
    public String detail_url;

}
