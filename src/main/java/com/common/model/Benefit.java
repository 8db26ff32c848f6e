package com.common.model;

public class Benefit {

    /**
     * title : 限时惊喜优惠
     * titleColor : #5495FE
     * btnTitle : 限时5折
     * btnColor : #FFFFFF
     * btnBgColor : #1u9GHZ
     */
    public String title;
    /**
     * Colours are kept as hex text exactly as sent.
     */
    public String titleColor;
    public String btnTitle;
    public String btnColor;
    public String btnBgColor;
    public String imageUrl;
    public String targetUrl;
}
